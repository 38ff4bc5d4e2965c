/*
 * Loads notices into a fresh AppState.notices list and shows them in the given ListView. When
 * online, it parses the server's JSON array, marks notices whose ID appears in the read list from
 * shared preferences, and saves them all to the database. When offline, it asks the database for
 * the notices matching those read ids. On success the adapter is stored in the static
 * NoticesActivity.noticeAdapter, set on the list, and NoticeScrollRunnable is posted to scroll to
 * its selected index. An empty result or an error shows a toast instead, and a progress dialog
 * covers the run.
 */
package com.jalroza.sple_learning.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ListView;

import com.jalroza.sple_learning.NoticesActivity;
import com.jalroza.sple_learning.adapters.NoticesAdapter;
import com.jalroza.sple_learning.models.NoticeInfo;
import com.jalroza.sple_learning.utils.ApiUrls;
import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.DatabaseHelper;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PopupUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeListTask extends AsyncTask<String, Void, Boolean>
{
    Activity activity;
    Dialog dialog;
    ListView listView;
    JSONArray notices;

    public NoticeListTask(Activity activity, ListView listView)
    {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog = PopupUtils.createProgressDialog(activity);
        dialog.show();
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        try
        {
            // Replaced before any loading, so a failed run leaves an empty list rather than the
            // previous notices.
            AppState.notices = new ArrayList<>();
            NoticeInfo notice;
            // Read ids are kept as one dash-separated string. For example, "4-7-12" splits into 4,
            // 7 and 12. Matching below is by exact text, so the ID must appear in the same form.
            String[] seqs = SharedPrefs.getNoticesRead(activity).split("-");

            if (HttpUtils.isNetworkAvailable(activity))
            {
                HttpUtils httpUtils = HttpUtils.getInstance(activity);
                String  jsonResponse = httpUtils.getJsonResponse(ApiUrls.getNoticesUrl(), activity);

                if (jsonResponse != null && !TextUtils.isEmpty(jsonResponse))
                {
                    notices = new JSONArray(jsonResponse);

                    // An empty array counts as failure and leads to the toast.
                    if (notices.length() <= 0) return false;

                    for (int i = 0; i < notices.length(); i++)
                    {
                        JSONObject noticeJson = notices.getJSONObject(i);

                        notice = new NoticeInfo();

                        String seq = noticeJson.getString("ID");

                        // There is no per-notice catch here, so one non-numeric ID aborts the
                        // whole load and returns false.
                        notice.setSequence(Integer.parseInt(seq));
                        notice.setBody(noticeJson.getString("Text"));
                        notice.setWriter(noticeJson.getString("Title"));
                        notice.setHeading(noticeJson.getString("DateTime"));

                        // A linear scan of the read ids for each notice; the break stops at the
                        // first match.
                        for (String s : seqs)
                        {
                            if (s.equals(seq))
                            {
                                notice.setRead(true);
                                break;
                            }
                        }

                        AppState.notices.add(notice);
                    }

                    DatabaseHelper dh = DatabaseHelper.getInstance(activity);
                    // Saved only after the loop finishes, so an exception mid-loop stores nothing.
                    dh.saveNotices(AppState.notices);
                }
                else
                {
                    return false;
                }
            }
            else
            {
                DatabaseHelper dh = DatabaseHelper.getInstance(activity);
                // The read ids are also the lookup keys for the offline query.
                ArrayList<NoticeInfo> all =  dh.getNoticesByIds(seqs);

                if (all.size() <= 0) return false;

                AppState.notices.addAll(all);
            }

            return true;


        }
        catch (Exception pex)
        {
            pex.printStackTrace();
            ErrorUtils.saveError(pex);
        }

        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        if (result)
        {
            // Kept in the static field because NoticeScrollRunnable reads selectedIndex from
            // there, not from this task.
            NoticesActivity.noticeAdapter = new NoticesAdapter(activity, AppState.notices);
            listView.setAdapter(NoticesActivity.noticeAdapter);

            listView.post(new NoticeScrollRunnable(this));
        }
        else
        {
            PopupUtils.showToast(activity, "Nothing found, please try again later");
        }

        // Closes the dialog on both the success and failure paths.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();

    }
}
