/*
 * Handles a tap on one checkbox of a multi-choice row. It stores the box's checked state in the
 * ScoreEntry held in the view's tag and writes that entry back into the question's options. It
 * then reports the question and row position to the holder's listener.
 */
package com.jalroza.sple_learning.module.survey;

import android.view.View;
import android.widget.CheckBox;

import com.jalroza.sple_learning.models.ScoreEntry;
import com.jalroza.sple_learning.module.survey.model.MultiChoiceQuestion;

class SurveyMulCheckListener implements View.OnClickListener {
    final SurveyMulViewHolder holder;
    final CheckBox box;
    final MultiChoiceQuestion question;
    final int position;

    SurveyMulCheckListener(SurveyMulViewHolder holder, CheckBox box, MultiChoiceQuestion question, int position) {
        this.holder = holder;
        this.box = box;
        this.question = question;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ScoreEntry scoreEntry = (ScoreEntry) v.getTag();
        scoreEntry.setSelected(box.isChecked());
        // Replace the option that has the same score with the updated entry
        int selectedPos = 0;
        // Options are matched by score, so with two options of equal score the first is replaced.
        // If no score matches, selectedPos stays 0 and the entry goes into the first slot.
        for (int i = 0; i < question.getOptions().size(); i++) {
            if (scoreEntry.getScore() == question.getOptions().get(i).getScore()) {
                selectedPos = i;
                break;
            }
        }
        question.getOptions().set(selectedPos, scoreEntry);
        holder.listener.onCheckBoxAnswer(question, position);
    }
}
