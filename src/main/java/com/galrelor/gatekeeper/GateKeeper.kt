/*
 * Shares three maps keyed by a screen key: launchers from the activity's result registry, the
 * permission last asked for under each key, and LiveData that carries the answers.
 * requestPermissions builds the key from the fragment class's simple name, so the requester must
 * first be registered under that name; otherwise the call silently does nothing.
 */
package com.galrelor.gatekeeper

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Runtime permissions for screens: a screen registers a requester and a result under its key,
 * asks for a permission (explaining why first when Android says to), and observes the answer.
 */
object GateKeeper {

    /** The answer to a permission request. */
    data class PermissionResult(val permission: String, val isGranted: Boolean)

    /**
     * Public so that screens can observe the answer under their key; an entry is created by
     * whichever comes first, registerPermissionResult or the first answer.
     */
    val permissionResults = mutableMapOf<String, MutableLiveData<PermissionResult>>()
    private val launchers = mutableMapOf<String, ActivityResultLauncher<String>>()
    private val requestedPermissions = mutableMapOf<String, String>()

    fun hasPermission(fragment: Fragment, permission: String): Boolean =
        ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    fun registerPermissionRequester(activity: FragmentActivity, key: String, fragment: Fragment, owner: LifecycleOwner) {
        // Unregisters any earlier launcher under the same key, so the registry keeps one callback
        // per key.
        launchers[key]?.unregister()
        launchers[key] = activity.activityResultRegistry.register(
            key, owner, ActivityResultContracts.RequestPermission()
        ) { granted ->
            val permission = requestedPermissions[key] ?: return@register
            permissionResults.getOrPut(key) { MutableLiveData() }.value = PermissionResult(permission, granted)
        }
    }

    fun registerPermissionResult(activity: FragmentActivity, key: String, fragment: Fragment) {
        permissionResults.getOrPut(key) { MutableLiveData() }
    }

    fun requestPermissions(fragment: Fragment, permission: Pair<String, String>) {
        val key = fragment::class.java.simpleName
        val launcher = launchers[key] ?: return
        requestedPermissions[key] = permission.first
        // If the user dismisses the rationale without pressing OK, nothing is launched and no
        // answer is posted.
        if (fragment.shouldShowRequestPermissionRationale(permission.first)) {
            MaterialAlertDialogBuilder(fragment.requireContext())
                .setMessage(permission.second)
                .setPositiveButton(android.R.string.ok) { _, _ -> launcher.launch(permission.first) }
                .show()
        } else {
            launcher.launch(permission.first)
        }
    }
}
