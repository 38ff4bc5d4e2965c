/*
 * Lets the user jump to a quiz question from status entries passed in the "list" intent extra.
 * onCreate binds the list view, shows the entries through QuestionStatusAdapter and sends clicks
 * to UnansweredItemClickListener, which gets the same list. finishWithSelection reads the question
 * number that comes before the first colon of the chosen entry. Both that method and the Back or
 * Home key set AppState.isFirstLaunch before leaving.
 */
package com.jalroza.sple_learning;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalroza.sple_learning.adapters.QuestionStatusAdapter;
import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.ErrorUtils;

import java.util.List;

/**
 * Lists the question entries passed in the "list" extra. Choosing one sets AppState.questionNumber and
 * finishes the screen.
 */
public class UnansweredActivity extends android.support.v7.app.AppCompatActivity {

    ListView unansweredList;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * pos must lie within the list. Entries "0" and "1" leave the screen open, though
     * isFirstLaunch is still set. An entry such as "7:..." sets questionNumber to 7, and a
     * non-numeric prefix makes Integer.valueOf throw NumberFormatException.
     */
    void finishWithSelection(List<String> questionListIds, int pos) {
        AppState.isFirstLaunch = true;
        if (!questionListIds.get(pos).equals("0") && !questionListIds.get(pos).equals("1")) {
            AppState.questionNumber = Integer.valueOf( questionListIds.get(pos).split(":")[0] ) ;
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unanswered);

        ButterKnife.bind(this);

        try {
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().setTitle("Unanswered and selected questions");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }

        // getExtras must be non-null and hold a List<String> under "list"; the cast is unchecked.
        final List<String> questionListIds = (List<String>) getIntent().getExtras().get("list");

        unansweredList.setAdapter(new QuestionStatusAdapter(this, questionListIds));

        unansweredList.setOnItemClickListener(new UnansweredItemClickListener(this, questionListIds));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            AppState.isFirstLaunch = true;
            finish();
            // Returning true consumes the key, so super never sees it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
