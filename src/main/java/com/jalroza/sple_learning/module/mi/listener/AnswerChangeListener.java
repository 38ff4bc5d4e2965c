/*
 * Callback that receives the question whose answer was edited and that question's adapter
 * position.
 */
package com.jalroza.sple_learning.module.mi.listener;

import com.jalroza.sple_learning.module.mi.model.MiQuestion;

public interface AnswerChangeListener {
    public void onAnswerChanged(MiQuestion item, int position);
}
