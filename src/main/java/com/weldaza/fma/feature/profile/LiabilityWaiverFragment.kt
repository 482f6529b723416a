/*
 * Shows the selected studio's liability waiver text, loaded through LiabilityWaiverViewModel,
 * under a toolbar whose back arrow returns to the screen that opened it.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.databinding.FragmentLiabilityWaiverBinding
import com.weldaza.yogaroom.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The selected studio's liability waiver, as edit profile shows it to the member who agrees to it.
 */
class LiabilityWaiverFragment : Fragment() {

    private val viewModel: LiabilityWaiverViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentLiabilityWaiverBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the view inflated in onCreateView; the binding is local, so nothing needs
        // clearing when the view is destroyed.
        val binding = FragmentLiabilityWaiverBinding.bind(view)
        binding.appToolbar.appToolbar.apply {
            setTitle(R.string.liability_waiver_title)
            setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            setNavigationOnClickListener { findNavController().navigateUp() }
        }
        // Observed with the view's lifecycle; a failed load shows an apology in place of the
        // waiver.
        viewModel.getLiabilityWaiver().observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource2.Success -> binding.liabilityWaiver.text = resource.data.policyText
                is Resource2.Failure -> binding.liabilityWaiver.setText(R.string.sorry_we_could_not_load_this)
            }
        }
    }
}
