/*
 * Shows quiz results in a list and narrows them with a case-insensitive text search. The
 * constructor keeps a shallow copy of the starting results as the full set. filter rebuilds the
 * shown list from that copy and notifies the list, and getView formats each row's marks from the
 * result's weight and counts. The shown list is the same list object the caller passed in, so
 * filtering also changes the caller's list.
 */
package com.jalroza.sple_learning.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalroza.sple_learning.R;
import com.jalroza.sple_learning.models.QuizResult;
import com.jalroza.sple_learning.utils.MathUtils;

import java.util.ArrayList;

public class ResultSearchAdapter extends BaseAdapter {
    Context context;
    ArrayList<QuizResult> results;
    ArrayList<QuizResult> originalResults;

    public ResultSearchAdapter(Context context, ArrayList<QuizResult> results) {
        this.context = context;
        this.results = results;
        // The clone is taken before any filtering, so it holds every starting result. Results
        // added to the caller's list later are not in it, and filter never shows them.
        originalResults = (ArrayList<QuizResult>) results.clone();
    }

    /**
     * Keeps results whose third part, first part, second part or label contains the lowercased
     * query. An empty query restores every result. A null query throws at toLowerCase.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase();
        // The shown list is cleared first so each call starts from the full copy, not from the
        // previous filter's output. For example, "ab" followed by "a" still finds rows that "ab"
        // dropped.
        results.clear();
        if (charText.length() == 0) {
            results.addAll(originalResults);
        } else {
            for (QuizResult result : originalResults) {
                if (result.getThirdPart().toLowerCase().contains(charText) || result.getFirstPart().toLowerCase().contains(charText) ||
                        result.getSecondPart().toLowerCase().contains(charText) || result.getLabel().toLowerCase().contains(charText)) {
                    results.add(result);
                }
            }
        }
        // Without this call the list view keeps drawing the old rows and count.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ResultViewHolder holder = null;
        if (view == null) {
            holder = new ResultViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.list_item_results, null);
            holder.chapterTitle = (TextView) view.findViewById(R.id.tvChapterTitle);
            holder.markReceived = (TextView) view.findViewById(R.id.tvMarkReceived);
            holder.markTotal = (TextView) view.findViewById(R.id.tvMarkTotal);
            holder.average = (TextView) view.findViewById(R.id.tvAverage);
            holder.best = (TextView) view.findViewById(R.id.tvBest);
            holder.dateTime = (TextView) view.findViewById(R.id.tvDateTime);

            view.setTag(holder);
        } else holder = (ResultViewHolder) view.getTag();

        QuizResult quizResult = results.get(position);
        holder.chapterTitle.setText(quizResult.getThirdPart());

        String ratio = "";
        // Marks are the weight times a count, rounded to two places and turned into text by the
        // concatenation. For example, weight 0.5 with 7 correct out of 10 questions gives 0.5*7 =
        // 3.5 received and 0.5*10 = 5 total before rounding.
        ratio += MathUtils.roundTo((quizResult.getWeight() * quizResult.getCorrectCount()), MathUtils.DecimalPlaces.TWO);
        holder.markReceived.setText(ratio);
        ratio = "";
        ratio += MathUtils.roundTo((quizResult.getWeight() * quizResult.getTotalQuestions()), MathUtils.DecimalPlaces.TWO);
        holder.markTotal.setText(ratio);
        // A value of zero or below is shown as N/A rather than as a number.
        holder.average.setText("Average: " + (quizResult.getRatio() > 0 ? quizResult.getRatio() : "N/A"));
        holder.best.setText("Best: " + (quizResult.getAverage() > 0 ? quizResult.getAverage() : "N/A"));
        holder.dateTime.setText(quizResult.getLabel());
        return view;
    }

    // Holds the views of one row
    class ResultViewHolder {
        TextView chapterTitle;
        TextView markReceived;
        TextView markTotal;
        TextView average;
        TextView best;
        TextView dateTime;


    }
}
