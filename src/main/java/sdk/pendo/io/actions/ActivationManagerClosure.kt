/*
 * A string consumer that ignores its argument and runs screen-view handling only while no
 * full-screen insert is showing.
 */
package sdk.pendo.io.actions

import org.json.JSONException
import sdk.pendo.io.functions.StringConsumer

internal object ActivationManagerClosure : StringConsumer<String?> {
    @Throws(JSONException::class)
    override fun accept(o: String?) {
        if (!VisualGuidesManager.getInstance().isAnyFullScreenInsertShowing) {
            ActivationManager.handleScreenView()
        }
    }
}
