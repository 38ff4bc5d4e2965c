/*
 * Builds the app's popup windows, a progress dialog, a custom toast, launcher badge updates and
 * dynamically inflated quiz and survey input widgets, all through static methods that take the
 * calling Activity. Most popup methods follow one sequence: inflate a layout, wrap it in a
 * focusable content-sized PopupWindow with the popupAnimation style, hand it to a show runnable on
 * the UI thread, attach PopupDragTouchListener, then wire each button to a listener class. Quiz,
 * notice and chapter popups read the shared lists in AppState to decide their text, sections and
 * which buttons stay visible. showQuizOptions stores its popup in a static field so that
 * dismissCurrentPopup can close it later from elsewhere. Every popup method catches any exception,
 * prints it and records it through ErrorUtils.saveError, so callers never see a failure.
 */
package com.jalroza.sple_learning.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jalroza.sple_learning.QuizActivity;
import com.jalroza.sple_learning.R;
import com.jalroza.sple_learning.adapters.ChapterListAdapter;
import com.jalroza.sple_learning.models.ChapterInfo;
import com.jalroza.sple_learning.models.NoticeInfo;
import com.jalroza.sple_learning.module.survey.listener.SurveyAnswerListener;
import com.jalroza.sple_learning.tasks.ChapterDownloadTask;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Holds only static methods plus three static fields, so the state in those fields is shared by
 * every caller in the process rather than tied to one Activity.
 */
public class PopupUtils {

    /**
     * Tag passed to DebugLog by updateCountdown and showChapterDownloadOptions.
     */
    static String logTag = "PopupUtils";
    /**
     * Overwritten by each showQuizOptions call and never reset to null here, so
     * dismissCurrentPopup always targets the most recently built quiz options popup.
     */
    static PopupWindow quizOptionsPopup;
    /**
     * Reset to true and recomputed at the start of each showQuizOptions call; its value between
     * calls reflects only the last computation.
     */
    static boolean allQuestionsAnswered = true;


    /**
     * The dialog cannot be closed by the back key or an outside touch, so the caller owns it and
     * must call dismiss itself.
     */
    public static Dialog createProgressDialog(Context context){
        Dialog dialog = new Dialog(context, R.style.progressBar);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Window features must be requested before content is set, which is why this precedes
        // setContentView; the reverse order makes the platform throw.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.part_progress_bar);
        return dialog;
    }

    /**
     * Returns full-width, wrap-height params centred horizontally; setMargins takes pixels, so
     * showMarketSelection's 3, 3, 3, 3 gives a 3 px gap on each side regardless of screen density.
     */
    static LinearLayout.LayoutParams createMarginLayoutParams(int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        columnParams.gravity = Gravity.CENTER_HORIZONTAL;
        columnParams.setMargins(left, top, right, bottom);
        return columnParams;
    }

    /**
     * Inflated with a null root, so the box carries no parent layout params until the caller adds
     * it to a group. choiceId becomes the view id and bg is a colour value given straight to
     * setBackgroundColor, not a resource id. The tag is only overwritten when obj is non-null.
     */
    public static CheckBox createCheckBox(Activity parent, String choice, int choiceId, boolean isSelected, boolean isEnabled, int bg, Object obj){
        CheckBox ckBox = (CheckBox) parent.getLayoutInflater().inflate(R.layout.checkbox_mcq_option, null);
        ckBox.setText(choice);
        ckBox.setId(choiceId);
        ckBox.setChecked(isSelected);
        ckBox.setEnabled(isEnabled);
        ckBox.setBackgroundColor(bg);

        if(obj != null)
            ckBox.setTag(obj);

        return ckBox;
    }

    /**
     * Same construction as createCheckBox. Because choiceId becomes the view id, a RadioGroup
     * holding these buttons reports that value from getCheckedRadioButtonId.
     */
    public static RadioButton createRadioButton(Activity parent, String choice, int choiceId, boolean isSelected, boolean isEnabled, int bg, Object obj){
        RadioButton rB = (RadioButton) parent.getLayoutInflater().inflate(R.layout.radio_button, null);
        rB.setText(choice);
        rB.setId(choiceId);
        rB.setChecked(isSelected);
        rB.setEnabled(isEnabled);
        rB.setBackgroundColor(bg);

        if(obj != null)
            rB.setTag(obj);

        return rB;
    }

    /**
     * Produces a label carrying qId followed by a row of two labelled text fields. Both fields get
     * the same ques tag and no id, so code collecting fields by tag finds two entries for this one
     * question.
     */
    public static LinearLayout createDoubleSurveyOption(Activity parent, String qText, int qId, Object ques) {

        LinearLayout parLayout = (LinearLayout) parent.getLayoutInflater().inflate(R.layout.demo_survey_option, null);
        TextView tV = (TextView) parent.getLayoutInflater().inflate(R.layout.demo_survey_textview, null);
        tV.setId(qId);
        tV.setText(qText);

        LinearLayout optLayout = (LinearLayout) parent.getLayoutInflater().inflate(R.layout.demo_survey_double_opt, null);
        LinearLayout.LayoutParams optLlParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Leaves a 10 px gap below the two-field row before whatever the caller adds next.
        optLlParams.setMargins(0, 0, 0, 10);
        optLayout.setLayoutParams(optLlParams);

        LinearLayout leftOpt = (LinearLayout) parent.getLayoutInflater().inflate(R.layout.demo_survey_option, null);
        // Both columns use weight 1.0f, so a LinearLayout dividing its width by weight gives each
        // column an equal share.
        LinearLayout.LayoutParams llParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, 1.0f);
        leftOpt.setLayoutParams(llParams);
        TextView tVCompany = (TextView) parent.getLayoutInflater().inflate(R.layout.demo_survey_textview, null);
        EditText eTCompany = (EditText) parent.getLayoutInflater().inflate(R.layout.demo_survey_edittext, null);
        tVCompany.setText("INDUSTRY");
        tVCompany.setTextColor(parent.getResources().getColor(R.color.red));
        LinearLayout.LayoutParams eTLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The left field has 10 px on its outer edge and 5 px inside, and the right field mirrors
        // this with 5 inside and 10 outside, so the two fields sit 10 px apart with 10 px to each
        // outer edge.
        eTLayoutParams.setMargins(10, 0, 5, 0);
        eTCompany.setLayoutParams(eTLayoutParams);
        // Without ques the field keeps whatever tag its inflated layout has.
        if (ques != null)
            eTCompany.setTag(ques);

        leftOpt.addView(tVCompany);
        leftOpt.addView(eTCompany);

        LinearLayout rightOpt = (LinearLayout) parent.getLayoutInflater().inflate(R.layout.demo_survey_option, null);
        LinearLayout.LayoutParams llParamsRight = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, 1.0f);
        rightOpt.setLayoutParams(llParamsRight);
        TextView tVCompanyL = (TextView) parent.getLayoutInflater().inflate(R.layout.demo_survey_textview, null);
        EditText eTCompanyL = (EditText) parent.getLayoutInflater().inflate(R.layout.demo_survey_edittext, null);
        tVCompanyL.setText("SQUARE");
        tVCompanyL.setTextColor(parent.getResources().getColor(R.color.red));
        LinearLayout.LayoutParams eTLayoutParamsL = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        eTLayoutParamsL.setMargins(5, 0, 10, 0);
        eTCompanyL.setLayoutParams(eTLayoutParamsL);
        if (ques != null)
            eTCompanyL.setTag(ques);

        rightOpt.addView(tVCompanyL);
        rightOpt.addView(eTCompanyL);

        optLayout.addView(leftOpt);
        optLayout.addView(rightOpt);

        LinearLayout.LayoutParams parLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        parLayoutParams.setMargins(10, 0, 10, 0);

        parLayout.addView(tV);
        parLayout.addView(optLayout);
        return parLayout;
    }

    /**
     * Both the label and the field receive qId as their view id. A lookup by that id inside
     * parLayout therefore reaches the label, which is added first, and the field is reachable
     * through its tag when ques is non-null.
     */
    public static LinearLayout createSurveyOption(Activity parent, String qText, int qId, Object ques) {

        LinearLayout parLayout = (LinearLayout) parent.getLayoutInflater().inflate(R.layout.demo_survey_option, null);
        TextView tV = (TextView) parent.getLayoutInflater().inflate(R.layout.demo_survey_textview, null);
        EditText eT = (EditText) parent.getLayoutInflater().inflate(R.layout.demo_survey_edittext, null);

        LinearLayout.LayoutParams eTLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Gives the field 10 px on the left, right and bottom, with no top margin, so it sits
        // directly under the label.
        eTLayoutParams.setMargins(10, 0, 10, 10);

        tV.setId(qId);
        tV.setText(qText);
        eT.setId(qId);
        eT.setLayoutParams(eTLayoutParams);

        parLayout.addView(tV);
        parLayout.addView(eT);

       if (ques != null)
            eT.setTag(ques);

        return parLayout;
    }

    /**
     * Shows the quiz options popup, then computes whether every question id has been answered. It
     * builds a two-section list of entry names for the revision button, which is hidden when both
     * sections are empty. The resume button only dismisses the popup, while the submit button also
     * receives the timer.
     */
    public static void showQuizOptions(Activity parent, boolean isTimed,
                                       final CountDownTimer timer){
        try {
            LayoutInflater layoutInflater = (LayoutInflater) parent
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            // LayoutInflater.inflate with a non-null root attaches the layout to that root and
            // returns the root. When the Activity has no view with id popup, the root is null and
            // the freshly inflated view itself is returned.
            View layout = layoutInflater.inflate(R.layout.popup_quiz_options,
                    (ViewGroup) parent.findViewById(R.id.popup));
            // The final true makes the window focusable, so it takes key input, including back,
            // away from the Activity while shown.
            final PopupWindow popupWindowOptions = new PopupWindow(layout,
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
            popupWindowOptions.setAnimationStyle(R.style.popupAnimation);
            // Keeps a handle so dismissCurrentPopup can close this popup without the caller
            // holding a reference.
            quizOptionsPopup = popupWindowOptions;

            // runOnUiThread runs at once when already on the UI thread and otherwise queues the
            // runnable. Listeners set below still take effect because they go onto the same layout
            // views the popup displays.
            parent.runOnUiThread(new ShowQuizOptionsRunnable(popupWindowOptions, layout));

            layout.setOnTouchListener(new PopupDragTouchListener(popupWindowOptions));

            Button btnSubmit = (Button) layout.findViewById(R.id.btnSubmit);
            Button btnResume = (Button) layout.findViewById(R.id.btnResume);
            Button btnUnanswered = (Button) layout.findViewById(R.id.btnRevisionList);

            // isTimed only changes the title text; otherwise the title from the layout stays.
            if(isTimed){
                TextView tVTitle = (TextView) layout.findViewById(R.id.popupTitle);
                tVTitle.setText("Quiz options");
            }

            // This warning stays visible unless the check below finds every id answered.
            TextView tVAllAnswered = (TextView) layout.findViewById(R.id.tvIsAllQAnswered);

            btnResume.setOnClickListener(new DismissClickListener(popupWindowOptions));

            // calculate all questions answered or not
            allQuestionsAnswered = true;
            // The flag ends up false as soon as one skipped id is missing from checkedQuestionNos. An empty
            // quizQuestionNos leaves it true, which hides the warning text.
            for(int qID : AppState.quizQuestionNos){
                if(!AppState.checkedQuestionNos.contains(qID)) {
                    allQuestionsAnswered = false;
                    break;
                }
            }

            if(allQuestionsAnswered){
                tVAllAnswered.setVisibility(View.GONE);
            }

            // The timer goes with the submit listener, which is given the parent, the popup and
            // the timer.
            btnSubmit.setOnClickListener(new DismissTimerClickListener(popupWindowOptions, parent, timer));

            List<String> chapNames = new ArrayList<>();
            List<String> permChapNames = new ArrayList<>();

            // The first section lists every entry whose id is not in checkedQuestionNos. Its index i is
            // passed to constructChapName.
            for(int i = 0; i < AppState.quizQuestions.size(); i++) {
                ChapterInfo qInfo = AppState.quizQuestions.get(i);
                if (!AppState.checkedQuestionNos.contains(qInfo.getChapterNo())){
                    chapNames.add(AppConstants.constructChapName(i, qInfo));
                }
            }

            // This second section lists every loaded entry whether or not it was answered, so one
            // entry can appear in both sections. The same index i is used for its name in both.
            for(int i = 0; i < AppState.quizQuestions.size(); i++) {
                ChapterInfo qInfo = AppState.quizQuestions.get(i);
                if (qInfo.isLoaded()){
                    permChapNames.add(AppConstants.constructChapName(i, qInfo));
                }
            }

            // "0" and "1" mark the start of each section in the combined list
            List<String> finalName = new ArrayList<>();

            // Example: for three entries where entry 1 is unchecked and entries 0 and 2 are
            // loaded, the list becomes "0", name of 1, "1", name of 0, name of 2. An empty section
            // adds neither its marker nor any names.
            if (chapNames.size() > 0) {
                finalName.add("0");
                finalName.addAll(chapNames);
            }

            if (permChapNames.size() > 0) {
                finalName.add("1");
                finalName.addAll(permChapNames);
            }

            // With both sections empty the revision button is hidden instead of opening an empty
            // list.
            if (finalName.size() > 0) {
                btnUnanswered.setOnClickListener(new OpenUnansweredClickListener(popupWindowOptions, parent, finalName));
            } else {
                btnUnanswered.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any failure while building is printed and stored through ErrorUtils.saveError and
            // never rethrown, so the caller cannot detect it.
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }
    }

    /**
     * Does nothing when showQuizOptions has never run, because the field is still null.
     */
    public static void dismissCurrentPopup(){
        if(quizOptionsPopup != null)
            quizOptionsPopup.dismiss();
    }

    /**
     * Method to hide soft input keyboard
     * @param parent Activity to hide the keyboard
     */
    public static void hideKeyboard(Activity parent){
        try {
            // The window mode keeps the keyboard hidden the next time the window gains focus,
            // while the call below hides it now. With no focused view only the mode is changed.
            parent.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            View view = parent.getCurrentFocus();
            if (view != null)
                ((InputMethodManager) parent.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e){
            // Unlike the popup methods, failures here are only printed and not passed to
            // ErrorUtils.saveError.
            e.printStackTrace();
        }
    }

    /**
     * Looks up the notice by serialNo in AppState.notices. The first match wins. With no
     * match, the title and text stay empty strings.
     */
    public static void showNoticeDetails(Activity parent, int serialNo, TextView tVNoticeText, Boolean isMarkRead){
        // The popup is queued for showing before its text is filled in, which works because the
        // same layout views are updated afterwards.
        try {
            LayoutInflater layoutInflater = (LayoutInflater) parent
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            View layout = layoutInflater.inflate(R.layout.popup_notice_details,
                    (ViewGroup) parent.findViewById(R.id.popup));
            final PopupWindow popupWindowTuto = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, true);
            popupWindowTuto.setAnimationStyle(R.style.popupAnimation);

            parent.runOnUiThread(new ShowCenteredPopupRunnable(popupWindowTuto, layout));

            layout.setOnTouchListener(new PopupDragTouchListener(popupWindowTuto));

            // A null AppState.notices list throws inside this loop and ends in the catch block
            // below, leaving the texts unset.
            List<NoticeInfo> noticeList = AppState.notices;
            String chapterContentText = "";
            String title = "";
            for (NoticeInfo noticeInfo : noticeList) {
                if (noticeInfo.getSequence() == serialNo) {
                    chapterContentText = noticeInfo.getBody();
                    // The writer field, not a separate title field, fills the popup title.
                    title = noticeInfo.getWriter();
                    break;
                }
            }

            TextView tVChapterContent = layout
                    .findViewById(R.id.tvNoticeText);
            TextView tVTitle = layout.findViewById(R.id.popupTitle);
            tVTitle.setText(title);

            tVChapterContent.setText(chapterContentText);

            Button btnReturn = (Button) layout.findViewById(R.id.btnClose);
            // The close listener receives isMarkRead, the caller's notice text view and serialNo,
            // so any read-state change happens on close, not on open.
            btnReturn.setOnClickListener(new NoticeCloseClickListener(isMarkRead, tVNoticeText, popupWindowTuto, parent, serialNo));

        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }
    }



    /**
     * Splits a remaining-seconds count into days, hours, minutes and seconds, pushes them to the
     * four text views on the UI thread, and starts QuizActivity while finishing the current
     * Activity once the count is exactly zero. The server time is fetched only for the debug log.
     */
    public static void updateCountdown(Activity parent, long seconds, TextView tVDays, TextView tVHours, TextView tVMins, TextView tVSecs) {
        DebugLog.logDebug(logTag, "updateCountdown called");
        String serverTime = DateUtils.getServerTime(parent, DateUtils.SERVER_TIME);
        DebugLog.logDebug(logTag, "server time: " + serverTime + ", endtime: " + seconds);
        // Example: 90061 seconds gives day 1, remainder 3661, hour 1, remainder 61, minute 1 and
        // second 1. The cast applies to seconds before the division.
        int day = (int) seconds / (24 * 3600);

        seconds = seconds % (24 * 3600);

        int hour = (int) seconds / 3600;

        seconds %= 3600;
        int minutes = (int) seconds / 60;

        seconds %= 60;

        DebugLog.logDebug(logTag, "days: " + day + "hours: " + hour + "mins: "
                + minutes + "secs: " + seconds);

        DebugLog.logDebug(logTag, "days == 0: " + (day == 0) + ", hours == 0: " + (hour == 0)
                + ", mins == 0: " + (minutes == 0) + ", secs == 0: " + (seconds == 0));

        // Day counts outside 0 to 70 skip the view update. Java division truncates toward zero, so
        // a small negative input such as -5 yields day 0 and seconds -5, which still passes this
        // check.
        if (day <= 70 && day >= 0) {
            parent.runOnUiThread(new CounterTextUpdater(tVDays, day, tVHours, hour, tVMins, minutes, tVSecs, (int) seconds));
        }

        // Only a total of exactly zero opens the quiz; any nonzero remainder, positive or
        // negative, only logs.
        if (day == 0 && hour == 0 && minutes == 0 && seconds == 0) {
            parent.startActivity(new Intent(parent, QuizActivity.class));
            parent.finish();
        } else {
            DebugLog.logDebug(logTag, " else days: " + day + "hours: " + hour + "mins: "
                    + minutes + "secs: " + seconds);
        }
    }

    /**
     * The cancel button only dismisses; the submit button receives the parent, the popup and the
     * timer, so any stopping of the timer is left to that listener.
     */
    public static void showSubmitConfirmation(Activity parent, CountDownTimer timer) {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) parent
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            View layout = layoutInflater.inflate(
                    R.layout.popup_mq_submit_confirmation, (ViewGroup) parent
                            .findViewById(R.id.popup));
            final PopupWindow popupWindowTuto = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, true);
            popupWindowTuto.setAnimationStyle(R.style.popupAnimation);
            // Touches outside the window are not reported to it.
            popupWindowTuto.setOutsideTouchable(false);

            parent.runOnUiThread(new ShowCenteredPopupRunnable(popupWindowTuto, layout));

            layout.setOnTouchListener(new PopupDragTouchListener(popupWindowTuto));

            Button btnSubmit = (Button) layout.findViewById(R.id.btnSubmit);
            Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);
            TextView tVInfo = (TextView) layout.findViewById(R.id.tvInfo);

            btnCancel.setOnClickListener(new DismissClickListener(popupWindowTuto));

            btnSubmit.setOnClickListener(new SubmitQuizClickListener(parent, popupWindowTuto, timer));

        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }
    }

    /**
     * The confirm button uses the btnDelete id from the layout; markName is passed through to
     * ConfirmMarketChangeListener unchanged.
     */
    public static void showMarketChangeConfirmation(Activity parent, final String markName) {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) parent
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            View layout = layoutInflater.inflate(
                    R.layout.popup_market_change, (ViewGroup) parent
                            .findViewById(R.id.popup));
            final PopupWindow popupWindowTuto = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, true);
            popupWindowTuto.setAnimationStyle(R.style.popupAnimation);
            popupWindowTuto.setOutsideTouchable(false);

            parent.runOnUiThread(new ShowCenteredPopupRunnable(popupWindowTuto, layout));

            layout.setOnTouchListener(new PopupDragTouchListener(popupWindowTuto));

            Button btnYes = (Button) layout.findViewById(R.id.btnDelete);
            Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);
            TextView tVInfo = (TextView) layout.findViewById(R.id.tvInfo);

            btnCancel.setOnClickListener(new DismissClickListener(popupWindowTuto));

            btnYes.setOnClickListener(new ConfirmMarketChangeListener(popupWindowTuto, parent, markName));

        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }
    }

    /**
     * Starts a download task in DOWNLOAD mode only when the write storage permission is granted.
     * In that case the popup is handed to the task and not dismissed here. Otherwise a permission
     * message is shown and a non-null popup is dismissed.
     */
    public static void startChapterDownload(Activity parent, PopupWindow popup, String name, int id, int progressBarId, ImageView downTick){
        if (PermissionUtils.isPermissionGranted(parent, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new ChapterDownloadTask(parent, ChapterDownloadTask.SaveMode.DOWNLOAD, popup, name, id, progressBarId,
                    downTick).execute();
        } else {
            PermissionUtils.showPermissionMessage(parent, null);
            if(popup != null){
                popup.dismiss();
            }
        }
    }

    /**
     * Shows a delete confirmation for the chapters selected in the adapter. Both buttons receive
     * the ActionMode along with the popup, so cancelling and confirming can each end the selection
     * mode.
     */
    public static void showMultiDeleteConfirmation(Activity parent, final ChapterListAdapter chapterListAdapter, final ActionMode mode) {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) parent
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            View layout = layoutInflater.inflate(
                    R.layout.popup_multi_delete_confirmation, (ViewGroup) parent
                            .findViewById(R.id.popup));
            final PopupWindow popupWindowTuto = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, true);
            popupWindowTuto.setAnimationStyle(R.style.popupAnimation);

            parent.runOnUiThread(new ShowCenteredPopupRunnable(popupWindowTuto, layout));

            layout.setOnTouchListener(new PopupDragTouchListener(popupWindowTuto));

            Button btnYes = (Button) layout.findViewById(R.id.btnDelete);
            Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);
            TextView tVInfo = (TextView) layout.findViewById(R.id.tvInfo);

            // The count is read once while building, so changes to the selection made afterwards
            // do not update the text. Three selected items read "those 3 selected chapters".
            tVInfo.setText("Really want to delete those " + chapterListAdapter.getSelectedItems().size()
                    + " selected chapters? This cannot be undone!");

            btnCancel.setOnClickListener(new PopupDismissAndFinishListener(popupWindowTuto, mode));

            btnYes.setOnClickListener(new DeleteChaptersListener(popupWindowTuto, chapterListAdapter, parent, mode));

        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }
    }

    /**
     * Availability is fixed at the moment the popup is built. A chapter present locally shows
     * Read, Update and Delete and hides Download; otherwise Download is the only action besides
     * Close.
     */
    public static void showChapterDownloadOptions(final Activity parent, final String name, final int id, final int progressBarId, ImageView downTick) {
        try {
            final boolean isLocallyAvailable;
            // A null downloadedChapterIds counts as not available rather than failing.
            if (AppState.downloadedChapterIds != null && AppState.downloadedChapterIds.contains(id)) {
                isLocallyAvailable = true;
            } else {
                isLocallyAvailable = false;
            }

            LayoutInflater layoutInflater = (LayoutInflater) parent
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            // The root looked up here is popup_export, unlike the popup id the other popups use.
            View layout = layoutInflater.inflate(
                    R.layout.popup_chapter_download_options, (ViewGroup) parent
                            .findViewById(R.id.popup_export));
            final PopupWindow popupWindowTuto = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, true);
            popupWindowTuto.setAnimationStyle(R.style.popupAnimation);


            parent.runOnUiThread(new ShowCenteredPopupRunnable(popupWindowTuto, layout));

            layout.setOnTouchListener(new PopupDragTouchListener(popupWindowTuto));

            Button btnClose = (Button) layout.findViewById(R.id.btnClose);
            Button btnRead = (Button) layout.findViewById(R.id.btnRead);
            Button btnDownload = (Button) layout.findViewById(R.id.btnDownload);
            Button btnUpdate = (Button) layout.findViewById(R.id.btnUpdate);
            Button btnDelete = (Button) layout.findViewById(R.id.btnDelete);

            TextView tVChapName = (TextView) layout.findViewById(R.id.popupTitle);

            btnClose.setOnClickListener(new DismissClickListener(popupWindowTuto));
            btnRead.setOnClickListener(new ChapterOpenClickListener(popupWindowTuto, id, name, parent));
            btnDownload.setOnClickListener(new DownloadChapterClickListener(parent, popupWindowTuto, name, id, progressBarId, downTick));
            btnUpdate.setOnClickListener(new UpdateOnClickListener(parent, id, popupWindowTuto, name, progressBarId, downTick));
            btnDelete.setOnClickListener(new DeleteChapterClickListener(parent, id, popupWindowTuto));

            if(isLocallyAvailable){
                DebugLog.logDebug(logTag, "isLocallyAvailable:" + isLocallyAvailable);
                btnDownload.setVisibility(View.GONE);
            } else {
                btnUpdate.setVisibility(View.GONE);
                btnDelete.setVisibility(View.GONE);
            }

            // Read is shown or hidden on its own line, separate from the if-else above, but on the
            // same condition.
            btnRead.setVisibility((isLocallyAvailable) ? View.VISIBLE : View.GONE);

            tVChapName.setText(name);

        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }

    }

    /**
     * Shows a short toast built from a custom layout, placed at the bottom of the screen 200 px
     * up. The toast uses the application context, and there is no try block, so exceptions reach
     * the caller.
     */
    public static void showToast(Activity parent, String text){
        LayoutInflater layoutInflater = (LayoutInflater) parent
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View toastLayout = layoutInflater.inflate(
                R.layout.toast_layout, (ViewGroup) parent.findViewById(R.id.toast_layout));
        TextView text_toast = (TextView) toastLayout.findViewById(R.id.tv_toast);
        text_toast.setText(text);
        Toast toast = new Toast(parent.getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 200);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastLayout);
        toast.show();
    }

    /**
     * Rebuilds the text holder inside view with its name label plus an optional badge showing msg.
     * It then sets or clears the launcher icon count through ShortcutBadger, except on devices
     * matching the manufacturer check. A null view returns at once.
     */
    public static void showTooltip(Activity parentA, String msg, View view){
        try {
            if (view == null) {
                Log.i("CheckNewNoticeTask", "view null");
                return;
            }
            Log.i("CheckNewNoticeTask", "view isn't null");
            View badge = parentA.getLayoutInflater().inflate(R.layout.part_tooltip, null);
            // The badge width comes from the tooltipWH dimension, converted to whole pixels by the
            // cast; its height wraps the text.
            int tooltipWH = (int) parentA.getResources().getDimension(R.dimen.tooltipWH);
            LayoutParams params = new LayoutParams(tooltipWH, LayoutParams.WRAP_CONTENT);
            badge.setLayoutParams(params);

            TextView counterText = (TextView) badge.findViewById(R.id.tvCounter);


            counterText.setText(msg);

            LinearLayout llTextHolder = (LinearLayout) view.findViewById(R.id.llTexts);

            TextView tVGvName = (TextView) llTextHolder.findViewById(R.id.gvText);
            // The label is fetched before removeAllViews and added back, so repeated calls drop
            // any badge from an earlier call instead of stacking them.
            llTextHolder.removeAllViews();
            llTextHolder.addView(tVGvName);

            // An empty msg adds no badge and takes the removeCount path.
            if (!msg.equals("")) {
                llTextHolder.addView(badge);

                try {
                    // A numeric msg such as "5" sets the launcher count to 5. A non-numeric one
                    // such as "new" throws NumberFormatException, which leads to removeCount in
                    // the catch below, while the badge view itself still shows the text.
                    int number = Integer.valueOf(msg);
                    Log.e("tag", "Manu:" + Build.MANUFACTURER);
                    // Devices whose Build.MANUFACTURER matches this name, ignoring case, skip the
                    // ShortcutBadger call on every path.
                    if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {

                    } else {
                        ShortcutBadger.applyCount(parentA, number);
                    }

                } catch (Exception e) {
                    // The manufacturer check is repeated here, so even the failure path makes no
                    // ShortcutBadger call on those devices.
                    if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {

                    } else {
                        ShortcutBadger.removeCount(parentA);
                    }
                    e.printStackTrace();
                }
            } else {
                try {
                    if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {

                    } else {
                        ShortcutBadger.removeCount(parentA);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e){
            // Outer failures, such as a missing llTexts holder, are printed and stored through
            // ErrorUtils.saveError.
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }
    }

    /**
     * msg becomes the confirmation text. The answers string and the survey listener go together to
     * the submit listener, while cancel uses CloseClickListener, not DismissClickListener.
     */
    public static void showSurveySubmit(Activity parent, String msg, SurveyAnswerListener listener, String answers){
        try {
            LayoutInflater layoutInflater = (LayoutInflater) parent
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            View layout = layoutInflater.inflate(
                    R.layout.popup_survey_submit, (ViewGroup) parent
                            .findViewById(R.id.popup));
            final PopupWindow popupWindowTuto = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, true);
            popupWindowTuto.setAnimationStyle(R.style.popupAnimation);
            popupWindowTuto.setOutsideTouchable(false);

            parent.runOnUiThread(new ShowCenteredPopupRunnable(popupWindowTuto, layout));

            layout.setOnTouchListener(new PopupDragTouchListener(popupWindowTuto));

            Button btnSubmit = (Button) layout.findViewById(R.id.btnSubmit);
            Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);
            TextView tVInfo = (TextView) layout.findViewById(R.id.tvInfo);

            tVInfo.setText(msg);

            btnCancel.setOnClickListener(new CloseClickListener(popupWindowTuto));

            btnSubmit.setOnClickListener(new SurveyOptionClickListener(popupWindowTuto, listener, answers));

        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }
    }

    /**
     * Relaunches the Activity with the very Intent it was started with, so its extras carry over,
     * then finishes the current instance.
     */
    public static void restartActivity(Activity parent){
        Intent intent = parent.getIntent();
        parent.startActivity(intent);
        parent.finish();
    }

    /**
     * Adds one button per non-empty market name read from SharedPrefs and marks the selected one
     * with a suffix. Every button's listener is built from the same arguments, so the clicked view
     * is what distinguishes the choices.
     */
    public static void showMarketSelection(Activity parent){

        try {
            String[] markNames = SharedPrefs.getMarkets(parent);
            LayoutInflater layoutInflater = (LayoutInflater) parent
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            View layout = layoutInflater.inflate(
                    R.layout.popup_select_market, (ViewGroup) parent
                            .findViewById(R.id.popup));
            final PopupWindow popupWindowTuto = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, true);
            popupWindowTuto.setAnimationStyle(R.style.popupAnimation);

            parent.runOnUiThread(new ShowCenteredPopupRunnable(popupWindowTuto, layout));

            layout.setOnTouchListener(new PopupDragTouchListener(popupWindowTuto));

            LinearLayout llHolder = (LinearLayout) layout.findViewById(R.id.llButtonsHolder);

            String selectedMark = SharedPrefs.getSelectedMarket(parent);

            for (int i = 0; i < markNames.length; i++) {
                // Empty names are skipped, but the id stays the array index. For names A, empty, B
                // the buttons get ids 0 and 2.
                if (markNames[i].length() > 0) {
                    Button btn = (Button) parent.getLayoutInflater().inflate(R.layout.button_select_market, null);
                    btn.setId(i);

                    // The comparison is exact and case-sensitive; a stored selection that matches
                    // no name leaves every button without the suffix.
                    btn.setText((markNames[i].equals(selectedMark)) ? selectedMark + " (selected)" : markNames[i]);

                    LayoutParams params = createMarginLayoutParams(3, 3,
                            3, 3);
                    btn.setLayoutParams(params);

                    llHolder.addView(btn);
                    btn.setOnClickListener(new MarketOptionClickListener(markNames, selectedMark, parent, popupWindowTuto));
                }
            }

            Button btnClose = (Button) layout.findViewById(R.id.btnCancel);

            btnClose.setOnClickListener(new DismissClickListener(popupWindowTuto));
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }
    }

    /**
     * Shows the send-result popup and runs NotifyRestartRunnable; the only button dismisses the
     * popup.
     */
    public static void showSendQuizResult(Activity parent){

        try {
            LayoutInflater layoutInflater = (LayoutInflater) parent
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            View layout = layoutInflater.inflate(
                    R.layout.popup_send_quiz_result, (ViewGroup) parent
                            .findViewById(R.id.popup));
            final PopupWindow popupSendResult = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, true);
            popupSendResult.setAnimationStyle(R.style.popupAnimation);

            // Posted to the activity window, so it shows once that window is attached.
            parent.getWindow().getDecorView().post(new ShowSendResultRunnable(popupSendResult, layout));

            // runOnUiThread runs immediately when called on the UI thread, while the decor view
            // post waits in the queue. From the UI thread, NotifyRestartRunnable therefore runs
            // before the popup appears.
            parent.runOnUiThread(new NotifyRestartRunnable());

            layout.setOnTouchListener(new PopupDragTouchListener(popupSendResult));

            Button btnOk = (Button) layout.findViewById(R.id.btnOk);

            btnOk.setOnClickListener(new DismissClickListener(popupSendResult));
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }
    }

    /**
     * Shows the options offered when no chapter is available
     *
     * @param parent Activity in which popup will be shown
     */
    public static void showEmptyChapterOptions(Activity parent) {

        try {
            LayoutInflater layoutInflater = (LayoutInflater) parent
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            View layout = layoutInflater.inflate(R.layout.popup_chapter_empty_options,
                    (ViewGroup) parent.findViewById(R.id.popup));
            final PopupWindow popup = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    true);
            popup.setAnimationStyle(R.style.popupAnimation);

            parent.runOnUiThread(new ShowCenteredPopupRunnable(popup, layout));

            layout.setOnTouchListener(new PopupDragTouchListener(popup));

            // The download and home listeners receive only the parent, not the popup; only Close
            // dismisses the popup through its listener.
            Button btnGoToDownload = (Button) layout.findViewById(R.id.btnGoToDownload);
            Button btnGoToHome = (Button) layout.findViewById(R.id.btnGoToHome);
            Button btnClose = (Button) layout.findViewById(R.id.btnClose);

            btnGoToDownload.setOnClickListener(new GoToDownloadClickListener(parent));

            btnGoToHome.setOnClickListener(new GoToHomeClickListener(parent));

            btnClose.setOnClickListener(new DismissClickListener(popup));

        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }
    }

    /**
     * Shows a query and its answer in a popup. A null ansText shows "Answer: not provided yet"
     * instead of an empty answer.
     */
    public static void showQueryDetails(Activity parent, String query, String ansText) {

        try {
            LayoutInflater layoutInflater = (LayoutInflater) parent
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            View layout = layoutInflater.inflate(R.layout.popup_query_details,
                    (ViewGroup) parent.findViewById(R.id.popup));
            final PopupWindow popupWindowTuto = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, true);
            popupWindowTuto.setAnimationStyle(R.style.popupAnimation);

            parent.runOnUiThread(new ShowCenteredPopupRunnable(popupWindowTuto, layout));

            layout.setOnTouchListener(new PopupDragTouchListener(popupWindowTuto));

            Button btnReturn = (Button) layout.findViewById(R.id.btnClose);
            btnReturn.setOnClickListener(new DismissClickListener(popupWindowTuto));

            TextView tVQueryText = (TextView) layout.findViewById(R.id.tvQueryText);
            TextView tVAnsText = (TextView) layout.findViewById(R.id.tvQueryAns);
            tVQueryText.setText(query);
            if (ansText != null)
                tVAnsText.setText("Answer: " + ansText);
            else
                tVAnsText.setText("Answer: not provided yet");
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }
    }

    /**
     * Cancel only dismisses. The start listener is given the parent alone and not the popup, so
     * any closing of the popup when starting happens through the Activity.
     */
    public static void showQuizStarts(Activity parent){
        try {
            LayoutInflater layoutInflater = (LayoutInflater) parent
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            View layout = layoutInflater.inflate(
                    R.layout.popup_quiz_starts, (ViewGroup) parent
                            .findViewById(R.id.popup));
            final PopupWindow popupQuizStarts = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, true);
            popupQuizStarts.setAnimationStyle(R.style.popupAnimation);

            parent.runOnUiThread(new ShowCenteredPopupRunnable(popupQuizStarts, layout));

            layout.setOnTouchListener(new PopupDragTouchListener(popupQuizStarts));

            Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);
            Button btnStart = (Button) layout.findViewById(R.id.btnStart);

            btnCancel.setOnClickListener(new DismissClickListener(popupQuizStarts));

            btnStart.setOnClickListener(new StartQuizClickListener(parent));
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }
    }


}
