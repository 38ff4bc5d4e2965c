/*
 * Loads the chapter list from the chapters API in the background and shows it in a ListView with a
 * fresh DownloadsListAdapter. Each JSON entry becomes a ContentItem. Its enabled flag comes from
 * AppState.downloadedChapterIds. Entries missing a name, description or image value are dropped.
 * When the response is null or empty, the chapters come from the local database instead. A
 * progress dialog spans the whole run. On success, the list scrolls to the adapter's selected
 * position when the quiz session is a chapter, and the filter text box gets a watcher.
 */
package com.jalroza.sple_learning.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;

import com.jalroza.sple_learning.R;
import com.jalroza.sple_learning.adapters.DownloadsListAdapter;
import com.jalroza.sple_learning.enums.ItemType;
import com.jalroza.sple_learning.models.ContentItem;
import com.jalroza.sple_learning.utils.ApiUrls;
import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.DatabaseHelper;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PopupUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChapterListTask extends AsyncTask<String, String, Boolean>
{
    private final String tag = ChapterListTask.class.getSimpleName();

    JSONArray chapters;
    Activity activity;
    DownloadsListAdapter adapter;
    private Dialog dialog;
    ListView listView;
    /**
     * Filled in doInBackground and read in onPostExecute. On the database path this field is
     * pointed at a new list, so the caller's list is cleared but not refilled.
     */
    ArrayList<ContentItem> chapterList;
    EditText filterInput;
    boolean online;


    public ChapterListTask(Activity activity, ListView listView, DownloadsListAdapter adapter, ArrayList<ContentItem> chapterList)
    {
        this.listView = listView;
        this.activity = activity;
        this.adapter = adapter;
        this.chapterList = chapterList;
        online = HttpUtils.isNetworkAvailable(activity);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        dialog = PopupUtils.createProgressDialog(activity);
        dialog.show();
    }

    protected Boolean doInBackground(String... args) {
        try
        {
            HttpUtils httpUtils = HttpUtils.getInstance(activity);
            String  jsonResponse = httpUtils.getJsonResponse(ApiUrls.getChapterUrl(), activity);

            if (jsonResponse != null && !TextUtils.isEmpty(jsonResponse))
            {


                JSONObject json = new JSONObject(jsonResponse);
                // The chapters field holds a copy of the GetChapterResult array. getJSONArray
                // throws if the key is absent, which the outer catch turns into a false result.
                chapters = new JSONArray(json.getJSONArray("GetChapterResult").toString());

                if (chapters.length() > 0)
                {
                    int len = chapters.length();
                    for (int i = 0; i < len; i++)
                    {
                        ContentItem contentItem = new ContentItem();

                        // Each entry has its own try block, so a bad entry (missing key,
                        // non-numeric ChapterID) is logged and skipped while the rest still load.
                        try
                        {
                            int id = Integer.parseInt(chapters.getJSONObject(i).getString("ChapterID"));

                            // A chapter is enabled only when its id is in AppState.downloadedChapterIds. A
                            // null set leaves every chapter disabled.
                            if (AppState.downloadedChapterIds != null) contentItem.setEnabled(AppState.downloadedChapterIds.contains(id));
                            else contentItem.setEnabled(false);

                            // The numeric chapter id doubles as the sort order.
                            contentItem.setSortOrder(id);
                            contentItem.setName(chapters.getJSONObject(i).getString("ChapterTitle"));
                            contentItem.setThumbnailUrl(chapters.getJSONObject(i).getString("FromDate"));
                            contentItem.setDescription(chapters.getJSONObject(i).getString("CategoryName"));
                            contentItem.setImageUrl(chapters.getJSONObject(i).getString("SubCategoryName"));

                            // An item is kept only if name, description and image url are all
                            // non-empty. For example, an entry with an empty SubCategoryName is
                            // skipped, even though it parsed fine.
                            if (contentItem.getDescription().isEmpty() || contentItem.getImageUrl().isEmpty() || contentItem.getName().isEmpty()) continue;
                            chapterList.add(contentItem);
                        }
                        catch (Exception jex)
                        {
                            jex.printStackTrace();
                            ErrorUtils.saveError(jex);
                        }
                    }
                }
            }
            else
            {
                chapterList.clear();
                // The false argument is passed through as is to the database query.
                chapterList = DatabaseHelper.getInstance(activity).getChapters(false);
            }

            // True even when no entry survived parsing; onPostExecute then reports the empty list
            // instead of the network status.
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
    protected void onPostExecute(Boolean result)
    {
        super.onPostExecute(result);

        if (result)
        {
            try
            {
                if (chapterList.isEmpty())
                {
                    PopupUtils.showToast(activity, "List is empty");
                }
                else
                {
                    // The new adapter replaces the field, and SmoothScrollRunnable reads
                    // selectedPosition from owner.adapter, so this assignment must come before the
                    // runnable is posted.
                    adapter = new DownloadsListAdapter(activity, chapterList);
                    listView.setAdapter(adapter);

                    if (AppState.quizSession == ItemType.CHAPTER)
                    {
                        // Posting defers the scroll to a later turn of the UI thread, after
                        // setAdapter has taken effect.
                        listView.post(new SmoothScrollRunnable(this));
                    }

                    // If the layout has no tvFilter view, findViewById returns null and the next
                    // line throws; the catch below logs it.
                    filterInput = (EditText) activity.findViewById(R.id.tvFilter);

                    filterInput.addTextChangedListener(new ChapterFilterWatcher(this));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                ErrorUtils.saveError(e);
            }

        }
        else
        {
            // On failure the user sees whatever status text HttpUtils last left in statusMessage.
            PopupUtils.showToast(activity, HttpUtils.statusMessage);
        }

        // Runs on both the success and failure paths, so the dialog from onPreExecute is always
        // closed.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
