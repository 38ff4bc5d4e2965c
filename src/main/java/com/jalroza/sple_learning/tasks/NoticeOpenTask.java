/*
 * Loads notices the same way as the list task: from the server with read flags and a database save
 * when online, or from the database by read ids when offline. On success it shows the requested
 * notice in a details popup. A failure or an empty result shows a toast, and a progress dialog
 * stays up for the whole run.
 */
package com.jalroza.sple_learning.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;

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

/**
 * Loads all notices into AppState.notices, flags the ones already read, then opens the notice
 * whose id was passed in.
 */
public class NoticeOpenTask extends AsyncTask<String, Void, Boolean>
{
    Activity activity;
    Dialog dialog;
    String noticeId;
    JSONArray notices;

    public NoticeOpenTask(Activity activity, String id)
    {
        this.activity = activity;
        this.noticeId = id;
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
            AppState.notices = new ArrayList<>();
            NoticeInfo notice;
            String[] seqs = SharedPrefs.getNoticesRead(activity).split("-");

            if (HttpUtils.isNetworkAvailable(activity))
            {
                HttpUtils httpUtils = HttpUtils.getInstance(activity);
                String  jsonResponse = httpUtils.getJsonResponse(ApiUrls.getNoticesUrl(), activity);
                // An empty response makes the JSONArray constructor throw; the catch turns that
                // into false and the toast.
                notices = new JSONArray(jsonResponse);

                if (notices.length() <= 0) return false;

                for (int i = 0; i < notices.length(); i++)
                {
                    JSONObject noticeJson = notices.getJSONObject(i);

                    notice = new NoticeInfo();

                    String seq = noticeJson.getString("ID");

                    notice.setSequence(Integer.parseInt(seq));
                    notice.setBody(noticeJson.getString("Text"));
                    notice.setWriter(noticeJson.getString("Title"));
                    notice.setHeading(noticeJson.getString("DateTime"));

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
                dh.saveNotices(AppState.notices);
            }
            else
            {
                DatabaseHelper dh = DatabaseHelper.getInstance(activity);
                ArrayList<NoticeInfo> all =  dh.getNoticesByIds(seqs);

                // Offline, the task succeeds only if at least one stored notice matches the read
                // ids.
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
            // The id passed to the constructor is parsed only here, after loading has succeeded.
            PopupUtils.showNoticeDetails(activity, Integer.parseInt(noticeId), null, true);
        }
        else
        {
            PopupUtils.showToast(activity, "Nothing found, please try again later");
        }

        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
