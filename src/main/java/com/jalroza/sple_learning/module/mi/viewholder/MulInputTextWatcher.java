/*
 * Keeps an Option's answer in step with its EditText. Each text change stores the field's full new
 * text in the Option, then calls the holder's AnswerChangeListener with the question and position
 * captured at bind time.
 */
package com.jalroza.sple_learning.module.mi.viewholder;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.jalroza.sple_learning.module.mi.model.MiQuestion;
import com.jalroza.sple_learning.module.mi.model.Option;

class MulInputTextWatcher implements TextWatcher {
    final MiMulInpViewHolder holder;
    final EditText editText;
    final MiQuestion item;
    final int position;

    MulInputTextWatcher(MiMulInpViewHolder holder, EditText editText, MiQuestion item, int position) {
        this.holder = holder;
        this.editText = editText;
        this.item = item;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String text = charSequence.toString();
        // The Option comes from the EditText's tag, not from the loop in bind, so that tag must
        // hold an Option for the cast and setAnswer to work.
        Option option = (Option) editText.getTag();
        option.setAnswer(text);
        holder.listener.onAnswerChanged(item, position);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
