/*
 * Lets the user type a new comment or edit an existing one, and hands the text back to the
 * activity that started it. start launches it for a result, passing an operation tag and the
 * existing text as extras. onCreate reads those extras and pre-fills the box only for the "Edit"
 * tag, ignoring case. Submit validates the text and returns both the tag and the text.
 */
package com.jalroza.sple_learning.module.comments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.jalroza.sple_learning.R;
import com.jalroza.sple_learning.utils.AppUtils;

public class NewCommentsActivity extends AppCompatActivity {

    EditText etNewComments;
    Button btnSubmit;
    private String operationTag, commentText;
    private NewCommentsActivity self = this;
    private final String tag = NewCommentsActivity.class.getSimpleName();

    /**
     * These extra keys must match the ones read in onCreate. The result comes back to the caller
     * under AppUtils.requestCode.
     */
    public static void start(Activity activity, String commentTag, String commentString) {
        Intent intent = new Intent(activity, NewCommentsActivity.class);
        intent.putExtra("tntprmtag", commentTag);
        intent.putExtra("intpcomstr", commentString);
        activity.startActivityForResult(intent, AppUtils.requestCode);
    }

    void btnSubmitClicked() {

        // The text is trimmed first, so input of only spaces counts as empty and shows the error
        // instead of finishing.
        String myComment = etNewComments.getText().toString().trim();

        if (TextUtils.isEmpty(myComment)) {
            etNewComments.setError(getString(R.string.enter_com));
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("op_tag", operationTag);
        bundle.putString("new_com", myComment);

        Intent intent = new Intent();
        intent.putExtras(bundle);

        // RESULT_OK carries op_tag with new_com, so the caller learns which operation the text
        // belongs to.
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_comments);

        ButterKnife.bind(this);

        try {

            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.comments);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = getIntent();

        if (intent != null) {
            operationTag = intent.getExtras().getString("tntprmtag");
            commentText = intent.getExtras().getString("intpcomstr");
        }

        if (operationTag != null && operationTag.equalsIgnoreCase("Edit")) {
            if (commentText != null && !TextUtils.isEmpty(commentText))
                etNewComments.setText(commentText);
        }

    }
}
