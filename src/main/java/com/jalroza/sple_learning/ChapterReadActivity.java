package com.jalroza.sple_learning;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalroza.sple_learning.api.ServiceFactory;
import com.jalroza.sple_learning.api.SpleApi;
import com.jalroza.sple_learning.dialogs.CommentOptionsDialogFragment;
import com.jalroza.sple_learning.dialogs.LoadingDialog;
import com.jalroza.sple_learning.module.comments.Comment;
import com.jalroza.sple_learning.module.comments.CommentActionListener;
import com.jalroza.sple_learning.module.comments.CommentsAdapter;
import com.jalroza.sple_learning.module.comments.CommentsAdapterListener;
import com.jalroza.sple_learning.module.comments.HeaderItem;
import com.jalroza.sple_learning.module.comments.NewCommentsActivity;
import com.jalroza.sple_learning.third_parties.customfloatingbutton.FloatingActionButton;
import com.jalroza.sple_learning.utils.AppConstants;
import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.AppUtils;
import com.jalroza.sple_learning.utils.DebugLog;
import com.jalroza.sple_learning.utils.DrawableImageGetter;
import com.jalroza.sple_learning.utils.EditTextField;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PopupUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;
import com.jalroza.sple_learning.utils.SystemUtils;
import com.jalroza.sple_learning.utils.fonts.FontManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class ChapterReadActivity extends AppCompatActivity implements CommentActionListener, CommentsAdapterListener {

    final String tag = ChapterReadActivity.class.getSimpleName();

    CommentsAdapter commentsAdapter;
    String userId;
    int chapterId;
    private CompositeDisposable disposables;
    private SpleApi apiService;
    Comment selectedComment;
    int selectedPosition;

    private BottomSheetDialog bottomSheetDialog;
    LinearLayout readCountLayout;
    TextView readCountView;

    LinearLayout ratingsLayout;
    TextView ratingsTitle;
    RatingBar ratingBar;
    TextView postRatingButton;

    RecyclerView commentsRecycler;

    FloatingActionButton btnFloat;

    @BindView(R.id.etSearch)
    EditTextField etSearch;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    Activity activity;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.toolbar_ll_quiz)
    LinearLayout toolbarLLQuiz;
    @BindView(R.id.toolbar_ll_query)
    LinearLayout toolbarLLQuery;
    @BindView(R.id.tvMatchCnt)
    TextView tvMatchCnt;
    @BindView(R.id.tvNextMatched)
    TextView tvNextMatched;

    @BindView(R.id.toolbar_ll_search)
    LinearLayout toolbarLLSearch;

    /**
     * Chapter content is placed between this head and htmlFoot before it is loaded into the
     * WebView.
     */
    private String htmlHead = "<!DOCTYPE html>\n" +
            "<html>\n" +
            "<body>";

    private String htmlFoot = "</body>\n" +
            "</html>";
    private LoadingDialog progressDialog = null;

    /**
     * The loading dialog is created once and reused by every request, so whichever caller creates
     * it first sets its creation arguments.
     */
    void postRating(float rating) {
        if(progressDialog==null){
            progressDialog = LoadingDialog.create(activity, "Please wait...", false);
        }
        progressDialog.show();
        disposables.add(apiService.postReadRatingFloat(userId, chapterId, "Rating", rating)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RatingSubscriber(this))
        );

    }

    private void postComment(String newComment) {
        if(progressDialog==null){
            progressDialog = LoadingDialog.create(activity, "Please wait...", false);
        }
        progressDialog.show();
        disposables.add(apiService.postReadRatingText(userId, chapterId, "Comment", newComment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new NewCommentSubscriber(this, newComment))
        );
    }

    final void deleteComment(Comment comment, int position) {
        if(progressDialog==null){
            progressDialog = LoadingDialog.create(activity, "Please wait...", false);
        }
        progressDialog.show();
        disposables.add(apiService.editDeleteComment(userId, comment.getMasterSl(), "Delete", comment.getEvaluationValue())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CommentDeleteSubscriber(this, comment, position))
        );
    }

    private void editComment(String newComment) {
        if(progressDialog==null){
            progressDialog = LoadingDialog.create(activity, "Please wait...", false);
        }
        progressDialog.show();
        disposables.add(apiService.editDeleteComment(userId, selectedComment.getMasterSl(), "Edit", newComment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CommentEditSubscriber(this, newComment))
        );
    }

    final void dismissProgress(){
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * Must run before loadChapter, which uses disposables, apiService, userId and the bottom sheet
     * views set up here.
     */
    private void initState() {
        ButterKnife.bind(this);
        activity = this;
        userId = SharedPrefs.getUserLoginId(activity);
        disposables = new CompositeDisposable();
        apiService = ServiceFactory.getService().create(SpleApi.class);
        setupBottomSheet();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadChapter() {
        if (AppState.queries != null) {
            // The shared market list is cleared every time a chapter opens.
            AppState.queries.clear();
        }


        String chapContent = htmlHead + AppConstants.getChapterContent(activity) + htmlFoot;

        if (chapContent.equals(htmlHead + htmlFoot)) {
            PopupUtils.showToast(activity, "Cannot find the chapter or it is corrupted");
            startActivity(new Intent(activity, HomeActivity.class));
            finish();
            return;
        }

        // The chapter ID comes from AppState.chapterId, which SearchResultClickListener sets
        // to the tapped chapter's ID.
        chapterId = AppState.chapterId;

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadDataWithBaseURL(null, chapContent, "text/html", "UTF-8", null);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        webView.setWebViewClient(new ReaderWebViewClient());
        webView.setFindListener(new FindResultListener(this));
        webView.setDownloadListener(new WebDownloadListener(this));
        // The quiz button and its separator are shown only when AppState.questionsForUser is above
        // zero.
        if (AppState.questionsForUser > 0) {
            toolbarLLQuiz.setOnClickListener(new QuizStartClickListener(this));
        } else {
            toolbarLLQuiz.setVisibility(View.GONE);
            findViewById(R.id.queryAndQuizBtnSeparator).setVisibility(View.GONE);
        }

        toolbarLLQuery.setOnClickListener(new QueryListLaunchListener(this));
        etSearch.setOnFocusChangeListener(new SearchFocusListener());
        etSearch.setOnEditorActionListener(new SearchEditorActionListener());
        SystemUtils.hideKeyboard(activity);

        // The read mark, rating and comments need a connection. Offline the floating button is
        // hidden.
        if (HttpUtils.isNetworkAvailable(activity)) {
            btnFloat.setVisibility(View.VISIBLE);
            markRead();
            loadRating();
            loadComments();
        } else {
            btnFloat.setVisibility(View.GONE);
        }
    }

    private void loadRating() {
        disposables.add(apiService.getReadRating(userId,
                chapterId,
                "Rating")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RatingAverageSubscriber(this))
        );
    }

    @Override
    public void onCommentUpdate(Comment comment, int position) {

        selectedComment = comment;
        selectedPosition = position;

        NewCommentsActivity.start(activity, "EDIT", comment.getEvaluationValue());
    }

    @Override
    public void onCommentDelete(Comment comment, int position) {

        showConfirmDialog("Delete", "Do you really want to delete?", comment, position);
    }

    public void showConfirmDialog(
            String title, String body, Comment comment, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(title);
        builder.setMessage(body);

        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new CommentDeleteDialogListener(this, comment, position));
        builder.setNegativeButton("No", new DialogCancelListener(this));

        AlertDialog alertDialog = builder.create();


        alertDialog.show();
    }

    /**
     * Parses a comma-separated value: the second field is the average, the third the number of
     * raters. "x,4.5,12" shows 4.5 from 12 users. With fewer than three fields both stay 0.
     */
    public void showRating(String evaluationValue) {
        String totalRatedUser = "0";
        DebugLog.logDebug(tag, "Rating string:" + evaluationValue);
        double rating = 0;
        try {
            // comma separated; the second value is the average, the third the number of raters
            String[] arrStrRatings = evaluationValue.split(",");

            if (arrStrRatings.length > 2) {
                // If this parse fails, the exception is caught before totalRatedUser is set, so
                // both values stay at their defaults.
                rating = Double.parseDouble(arrStrRatings[1]);

                totalRatedUser = arrStrRatings[2];
                DebugLog.logDebug(tag, "totalRatedUser:" + totalRatedUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String ratingString = "<b>Avg. rating: </b>" + rating + " | <b> Total rated:</b>" + totalRatedUser + " user";

        ratingsTitle.setText(Html.fromHtml(ratingString, new DrawableImageGetter(activity), null));
        ratingsTitle.setTypeface(FontManager.getInstance(activity).getTypeface("Roboto-Regular.ttf"));


    }

    @Override
    public void onEditClick(Comment commentToEdit, int position) {

        // Options appear only for the user's own comment whose approved value is "No", compared
        // ignoring case. A null user ID or approved value shows nothing.
        if (userId != null && userId.equalsIgnoreCase(commentToEdit.getUserId()) && commentToEdit.getApproved() != null && commentToEdit.getApproved().equalsIgnoreCase("No"))
            CommentOptionsDialogFragment.newInstance(commentToEdit, position).show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onHeaderClick() {
        NewCommentsActivity.start(activity, "ADD", "");
    }

    @OnClick(R.id.tvNextMatched)
    void findNextMatchedWord() {
        SystemUtils.hideKeyboard(activity);
        webView.findNext(true);
    }

    public void setupBottomSheet() {

        // Inflated without a parent; the dialog becomes its container through setContentView.
        View view = getLayoutInflater().inflate(R.layout.chapter_bottom_sheet, null);

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setCancelable(true);


        readCountLayout = (LinearLayout) view.findViewById(R.id.readCountLayout);
        readCountView = (TextView) view.findViewById(R.id.tvReadCount);
        ratingsLayout = (LinearLayout) view.findViewById(R.id.ratingsLayout);
        ratingsTitle = (TextView) view.findViewById(R.id.tvRatingsTitle);
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        postRatingButton = (TextView) view.findViewById(R.id.tvPostRating);

        commentsRecycler = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        commentsAdapter = new CommentsAdapter(activity, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        commentsRecycler.setLayoutManager(layoutManager);
        commentsRecycler.setAdapter(commentsAdapter);

        postRatingButton.setOnClickListener(new RatingSubmitClickListener(this));

    }

    void btnFloat() {
        if (bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        } else {
            bottomSheetDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Handled only for RESULT_OK with request code 2101 and non-null extras.
            if (data != null && requestCode == AppUtils.requestCode) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String tag = bundle.getString("op_tag");
                    String newComment = bundle.getString("new_com");

                    // Only "EDIT", ignoring case, edits; a missing or other tag posts a new
                    // comment. Editing uses selectedComment, stored before the edit screen was
                    // opened.
                    if (tag != null && tag.equalsIgnoreCase("EDIT")) editComment(newComment);
                    else postComment(newComment);
                }
            }
        }
    }

    private class SearchEditorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            SystemUtils.hideKeyboard(activity);
            return false;
        }
    }

    public class ReaderWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissProgress();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Page loads reuse the shared dialog; it is dismissed when the page finishes or fails.
            if (progressDialog == null) {
                progressDialog = LoadingDialog.create(activity, "Please wait...", true);
            }
            progressDialog.show();

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            dismissProgress();
        }

        /**
         * Every link opens through ACTION_VIEW in another app. Returning true keeps the WebView on
         * the chapter.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            Intent starter = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(starter);
            return true;
        }


    }


    private class SearchFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v.getId() == R.id.etSearch && !hasFocus) {
                SystemUtils.hideKeyboard(activity);
            }
        }
    }

    public void markRead() {
        // Runs each time the chapter is opened while online.
        disposables.add(apiService.postReadRatingInt(userId, chapterId, "Read", 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ReadCountSubscriber(this))
        );

    }

    public void loadComments() {

        // The header is added before the request, so it is the first row.
        HeaderItem header = new HeaderItem();
        header.setText("Title");
        commentsAdapter.addHeader(header);
        disposables.add(apiService.getComments(userId,
                chapterId,
                "Comment")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CommentListSubscriber(this))
        );
    }

    void search() {
        String searchString = etSearch.getText().toString();

        // Matches arrive asynchronously through FindResultListener. Empty input clears highlights
        // and hides the counter and next button.
        if (!TextUtils.isEmpty(searchString)) {

            webView.findAllAsync(searchString);

        } else {
            webView.clearMatches();

            tvMatchCnt.setVisibility(View.GONE);
            tvNextMatched.setVisibility(View.GONE);

        }


    }

    /**
     * Toggles the search field. Both paths clear highlights and hide the match counter. The
     * floating button is hidden while search is open.
     */
    void toolbarSearch() {

        if (etSearch.getVisibility() == View.VISIBLE) {
            ivSearch.setImageResource(R.drawable.ic_search);
            etSearch.setText("");
            etSearch.setVisibility(View.GONE);

            tvMatchCnt.setVisibility(View.GONE);
            tvNextMatched.setVisibility(View.GONE);
            SystemUtils.hideKeyboard(activity);
            btnFloat.setVisibility(View.VISIBLE);
        } else {
            ivSearch.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            etSearch.setVisibility(View.VISIBLE);

            tvMatchCnt.setVisibility(View.GONE);
            tvNextMatched.setVisibility(View.GONE);

            etSearch.requestFocus();

            SystemUtils.showKeyboard(etSearch, activity);
            btnFloat.setVisibility(View.GONE);

        }
        webView.clearMatches();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_read);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Any failure in setup or chapter loading is logged and saved; the screen stays open.
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(AppState.chapterTitle);
            }
            initState();
            loadChapter();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is destroyed.
        dismissProgress();
        super.onDestroy();
        // disposables is still null if initState threw before creating it.
        if (disposables != null) {
            disposables.clear();
        }
    }
}
