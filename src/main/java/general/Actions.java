/*
 * Holds the intent action names and notification ids shared across the app. Each action string is
 * the application name from Common followed by a fixed suffix, so every action is scoped to that
 * name. Interface fields are implicitly public static final and are computed once, when the
 * interface is first initialized, so Common.getApplicationName() must already return its final
 * value at that first access.
 */
package general;

import tenant.ourproperty.com.ourtenant.common.Common;

public interface Actions {

    String ACTION_REFRESHPHTOGALLERY = Common.getApplicationName() + "_photogalleryrefresh";
    String ACTION_REFRESH_MAINTENANCE = Common.getApplicationName() + "_refresh_maintenance";
    String ACTION_REFRESH_CLEANINGLIST = Common.getApplicationName() + "_refresh_cleaninglist";
    String ACTION_REFRESH_ENTRYNOTICE = Common.getApplicationName() + "_refresh_entrynotice";
    String ACTION_REFRESH_INSPECTION = Common.getApplicationName() + "_refresh_inspection";
    String ACTION_REFRESH_INVOICE = Common.getApplicationName() + "_refresh_invoice";
    String ACTION_REFRESH_MENU = Common.getApplicationName() + "_refresh_menu";
    String ACTION_REFRESH_SWIPE_ALERT = Common.getApplicationName() + "_refresh_swipe_alert";
    String ACTION_SYNC_START = Common.getApplicationName() + "_sync_start";
    String ACTION_SYNC_END = Common.getApplicationName() + "_sync_end";
    String ACTION_REFRESH_PROPERTY = Common.getApplicationName() + "_refresh_property";
    String ACTION_REFRESH_ROUTINE_INSPECTION_COUNT = Common.getApplicationName() + "_refresh_routine_inspection_count";
    String ACTION_RESTART_ACTIVITY = Common.getApplicationName() + "_restart_activity";
    /**
     * The suffix spelling is part of the action value, so senders and receivers must both use this
     * constant for the strings to match.
     */
    String ACTION_PAYMENT_REFRERSH = Common.getApplicationName() + "_PAYMENT_REFRERSH";
    String ACTION_PAYMENT_CLOSE_REFRERSH = Common.getApplicationName() + "_PAYMENT_CLOSE_REFRERSH";
    String ACTION_NOTIFY_PAYMENT_METHOD = Common.getApplicationName() + "_NOTIFY_PAYMENT_METHOD";
    String ACTION_INVOICELIST_REFRESH = Common.getApplicationName() + "_INVOICELIST_REFRESH";

    /**
     * These suffixes are upper case, unlike the lower case ones above, and action strings compare
     * case-sensitively, so the exact case matters.
     */
    String ACTION_SUBMIT_MAINTENANCE_SYNC_START = Common.getApplicationName() + "_SUBMIT_MAINTENANCE_SYNC_START";
    String ACTION_SUBMIT_MAINTENANCE_SYNC_END = Common.getApplicationName() + "_SUBMIT_MAINTENANCE_SYNC_END";
    String ACTION_SUBMIT_GENERALREQUEST_PROGRESS = Common.getApplicationName() + "_SUBMIT_GENERALREQUEST_PROGRESS";
    String ACTION_NOTIFY_PHOTO_GALLERY = Common.getApplicationName() + "_NOTIFY_PHOTO_GALLERY";
    /**
     * Unlike the others, this suffix holds spaces and a trailing ellipsis, and it is matched only
     * by this exact string.
     */
    String ACTION_SYNC_USERS = Common.getApplicationName() + "_Users Syncing...";
    String ACTION_NETWORK_CONNECTION_FOUND = Common.getApplicationName() + "_NETWORK_CONNECTION_FOUND";
    String ACTION_NETWORK_CONNECTION_NOT_FOUND = Common.getApplicationName() + "_NETWORK_CONNECTION_NOT_FOUND";
    String ACTION_FINISH = Common.getApplicationName() + "_FINISH";
    String ACTION_RESTART_RENT = Common.getApplicationName() + "_RESTART_RENT";
    String ACTION_LOGOUT = Common.getApplicationName() + "_LOGOUT";


    /// FOR NOTIFICATION ACTION
    int ACTION_INSPECTIONS_NOTICATION_ID = 2000;
    /**
     * The ids are distinct multiples of 1000 from 1000 to 6000, declared out of numeric order, so
     * any new id needs a value not already used here.
     */
    int ACTION_MAINTENANCE_NOTICATION_ID = 4000;
    int ACTION_ENTRYNOTICE_NOTICATION_ID = 3000;
    int ACTION_CLEANING_LIST_NOTICATION_ID = 1000;
    int ACTION_INVOICE_NOTICATION_ID =5000;
    int ACTION_ARREAR_NOTICATION_ID =6000;

}
