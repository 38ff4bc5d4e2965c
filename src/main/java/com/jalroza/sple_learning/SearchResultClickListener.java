package com.jalroza.sple_learning;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroza.sple_learning.enums.ItemType;
import com.jalroza.sple_learning.listeners.OnItemClickListener;
import com.jalroza.sple_learning.models.GlobalSearchModel;
import com.jalroza.sple_learning.tasks.NoticeOpenTask;
import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.PopupUtils;

/**
 * Handles taps on global search results. It reads the row's hidden type, ID and title views and
 * either opens the chapter, offers to download it, or opens the notice.
 */
class SearchResultClickListener implements OnItemClickListener {

    private final GlobalSearchActivity activity;

    SearchResultClickListener(GlobalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    public void onItemClick(View view, int position) {

        TextView contentType = (TextView) view.findViewById(R.id.contentType);
        TextView contentID = (TextView) view.findViewById(R.id.contentID);
        TextView contentTitle = (TextView) view.findViewById(R.id.tvTitle);

        String type = contentType.getText().toString();
        String id = contentID.getText().toString();
        String title = contentTitle.getText().toString();
        // Integer.valueOf throws NumberFormatException if the ID text is not a whole number.
        AppState.selectedId = Integer.valueOf(id);
        Intent intent = null;
        AppState.quizSession = GlobalSearchModel.contentTypeOf(type);
        // A chapter whose ID is not in AppState.downloadedChapterIds gets the download options popup instead
        // of the reader.
        if (AppState.quizSession == ItemType.CHAPTER) {

            if (AppState.downloadedChapterIds == null || !AppState.downloadedChapterIds.contains(AppState.selectedId)) {
                ImageView localImage = (ImageView) view.findViewById(R.id.ivIsLocallyAvailable);

                int chapterId = Integer.parseInt(id);
                TextView tvName = (TextView) view.findViewById(R.id.tvName);
                PopupUtils.showChapterDownloadOptions(activity, title, chapterId, 0, localImage);
            } else {
                // ChapterReadActivity shows AppState.chapterTitle as its toolbar title and reads
                // AppState.chapterId as its chapterId.
                AppState.chapterTitle = title;
                AppState.chapterId = AppState.selectedId;
                intent = new Intent(activity.context, ChapterReadActivity.class);
            }
        } else if (AppState.quizSession == ItemType.NOTICE) {
            // Notices are opened by the task itself, so no intent is built on this path.
            new NoticeOpenTask(activity.activity, id).execute();
        }

        if (intent != null)
            activity.context.startActivity(intent);
    }
}
