/*
 * Collects a client's liability-waiver signature and uploads it as one image. onCreate starts two
 * coroutines. One loads the waiver into signatureInfo. The other passes location updates to
 * SignatureStateCollector, which fills siteId and clientName. Tapping the submit item calls
 * uploadSignature, which renders the policy text and the signature into one bitmap, writes it as a
 * JPEG in filesDir and sends it with siteId. Both result callbacks free the bitmap and delete the
 * file.
 */
package com.weldaza.fma.views

import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.weldaza.fma.core.visit.LiabilityWaiver
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import com.weldaza.fma.feature.profile.interactor.GetLiabilityWaiver
import com.weldaza.fma.support.DialogHelper
import com.weldaza.fma.support.StringUtils
import com.weldaza.yogaroom.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.galrelor.android.views.BitmapUtils
import com.galrelor.data.services.network.TokenRequestManager
import java.io.File
import java.util.Date
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class LiabilitySignatureActivity : SignatureEntryActivity() {
  /**
   * Set by SignatureStateCollector from the selected location. It stays 0 until the first location
   * arrives, and it is the site the upload is sent to.
   */
  internal var siteId: Int = 0
  /**
   * Stays null until the waiver load in onCreate succeeds. Its policy text, stripped of HTML, is
   * drawn into the uploaded image.
   */
  internal var signatureInfo: LiabilityWaiver? = null
  internal var clientName: String = ""

  internal val profileService by inject<GetLiabilityWaiver>()
  internal val locationService by inject<GetSelectedLocation>()

  /**
   * Captures parentLayout at an 800 px target width and builds a bitmap of the policy text at the
   * same width, then combines the two. Padding is a thirtieth of the width, so a capture 800 px
   * wide gets 26 px. Both parts are recycled here, so only the returned bitmap remains, and the
   * caller must recycle it.
   */
  internal fun renderSignatureBitmap(): Bitmap {
    val signatureTxt = StringUtils.stripHtml(signatureInfo?.policyText)

    val parentLayout = parentLayout
    val signatureView = signatureView
    val targetWidth = 800
    val signatureBitmap = BitmapUtils.createBitmapFromView(parentLayout, targetWidth, signatureView.bitmapConfig)
    val paddingWeight = 30
    val padding = signatureBitmap.width / paddingWeight
    val whiteId = ContextCompat.getColor(this, R.color.white)
    val blackId = ContextCompat.getColor(this, R.color.black_2)
    val width = signatureBitmap.width
    val txtScale =
      BitmapUtils.createTextBitmap(signatureTxt, whiteId, blackId, width, padding, signatureView.bitmapConfig)
    val fullBitmap = BitmapUtils.combineBitmaps(txtScale, signatureBitmap, signatureView.bitmapConfig)
    txtScale.recycle()
    signatureBitmap.recycle()
    return fullBitmap
  }

  internal fun saveSignatureFile(fullBitmap: Bitmap): File {
    // The millisecond timestamp gives each upload's temporary file its own name.
    val timeStamp = ("signature_" + Date().time + ".jpg")
    val quality = 80
    return BitmapUtils.saveBitmapToFile(timeStamp, filesDir, fullBitmap, false, quality)
  }

  internal fun showSignatureError() {
    // -1 is Snackbar.LENGTH_SHORT. The activity finishes right after. This path serves both a
    // failed waiver load and an empty client name.
    Snackbar.make(signatureView, getString(R.string.liability_waiver_error_message), -1).show();
    finish()
  }

  private fun uploadSignature() {
    if (!signatureView.hasSignature()) {
      // 0 is Snackbar.LENGTH_LONG. Nothing is uploaded until a signature has been drawn.
      Snackbar.make(signatureView, getString(R.string.required_signature), 0).show();
    } else {
      val dialogHelper = DialogHelper(this)
      // Hide the submit button while uploading
      submitItem.isVisible = false
      dialogHelper.showLoadingDialog()
      
      // Rendering and saving run in lifecycleScope, so they are cancelled if the activity is
      // destroyed before uploadFile is reached.
      lifecycleScope.launch {
        val bitmap = renderSignatureBitmap()
        val file = saveSignatureFile(bitmap)
        TokenRequestManager
          .getInstance().contactApi
          .uploadFile(
            file,
            siteId,
            {
              // On success it frees the bitmap and the temporary file, reports RESULT_OK to the
              // caller and closes.
              bitmap.recycle()
              file.delete()
              Toast.makeText(
                applicationContext,
                "$clientName ${getString(R.string.liability_successfully_sent)}",
                Toast.LENGTH_LONG
              ).show()
              setResult(RESULT_OK)
              dialogHelper.dismissProgressDialog()
              finish()
            },
            {
              // On failure it also cleans up, but it shows the submit item again so the user can
              // retry with the same signature.
              bitmap.recycle()
              file.delete()
              submitItem.isVisible = true
              dialogHelper.dismissProgressDialog()
              MaterialAlertDialogBuilder(this@LiabilitySignatureActivity)
                .setMessage(R.string.liability_upload_failed)
                .setPositiveButton(android.R.string.ok, null)
                .show()
            })
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The two launches run independently, so the location fields and signatureInfo may arrive in
    // either order.
    lifecycleScope.launch {
      locationService().collect(SignatureStateCollector(this@LiabilitySignatureActivity))
    }

    lifecycleScope.launch {
      try {
        signatureInfo = profileService()
      } catch (e: Throwable) {
        // Any thrown error closes the screen through showSignatureError.
        showSignatureError()
      }
    }
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    val retVal = super.onCreateOptionsMenu(menu)
    submitItem.title = resources.getString(R.string.submit)
    // Submit starts hidden. uploadSignature hides it during an upload, and the failure callback
    // shows it again.
    submitItem.isVisible = false
    return retVal
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    val retVal = super.onOptionsItemSelected(item)
    if (item.itemId == R.id.menu_item) {
      uploadSignature()
    }
    // The result from super is still returned after the upload has started.
    return retVal
  }
}
