/*
 * Holds the fixed action labels for breadcrumb logs, each built once as a private ActionName and
 * handed out through a read-only getter.
 */
package app.logging.breadcrumb

object BreadcrumbActions {
  /**
   * These strings are what createStatusLog writes under the action attribute, so changing one
   * changes the value recorded for that action.
   */
  private val ADD: ActionName = ActionName("add")
  private val ADD_CLIENT: ActionName = ActionName("add-client")
  private val EDIT: ActionName = ActionName("edit")
  private val SELECT: ActionName = ActionName("select")
  private val CANCEL: ActionName = ActionName("cancel")
  private val DELETE: ActionName = ActionName("delete")
  private val REMOVE: ActionName = ActionName("remove")
  private val CHECKIN: ActionName = ActionName("checkin")
  private val REMOVE_WAITLIST: ActionName = ActionName("remove-waitlist")
  private val ADD_WAITLIST: ActionName = ActionName("add-waitlist")
  private val EARLY_CANCEL: ActionName = ActionName("early-cancel")
  private val LATE_CANCEL: ActionName = ActionName("late-cancel")
  private val EARLY_CANCEL_CLIENT: ActionName = ActionName("early-cancel-client")
  private val LATE_CANCEL_CLIENT: ActionName = ActionName("late-cancel-client")
  private val LOGIN: ActionName = ActionName("login")
  private val LOGOUT: ActionName = ActionName("logout")

  /**
   * Each getter returns the same shared instance on every call, so callers can read a label but
   * never replace it.
   */
  val addClient get() = ADD_CLIENT
  val edit get() = EDIT
  val select get() = SELECT
  val checkin get() = CHECKIN
  val removeWaitlist get() = REMOVE_WAITLIST
  val earlyCancelClient get() = EARLY_CANCEL_CLIENT
  val lateCancelClient get() = LATE_CANCEL_CLIENT
  val login get() = LOGIN
  val logout get() = LOGOUT
}
