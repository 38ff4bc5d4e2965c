/*
 * Receives the market intelligence list response on the main thread and shows it: a non-empty list
 * becomes a new MiListAdapter set on the activity's lvMi, and anything else produces a toast.
 */
package com.jalroza.sple_learning.module.mi;

import android.util.Log;

import com.jalroza.sple_learning.module.mi.model.IntelligenceHead;
import com.jalroza.sple_learning.module.mi.model.ListResponse;
import com.jalroza.sple_learning.module.mi.adapter.MiListAdapter;
import com.jalroza.sple_learning.utils.PopupUtils;

class MIListSubscriber extends io.reactivex.observers.DisposableObserver<ListResponse<IntelligenceHead>> {
    final MIListActivity activity;

    MIListSubscriber(MIListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        Log.e(activity.TAG, "onCompleted:new MI list load completed");
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only logged; the user sees no message and the list stays as it was.
        Log.e(activity.TAG, "MI list load onError:" + e.toString());
    }

    @Override
    public void onNext(ListResponse<IntelligenceHead> response) {
        // A null response, a null list and an empty list all take the toast branch.
        if (response != null && response.getMarketIntelligenceList() != null && response.getMarketIntelligenceList().size() > 0) {
            activity.adapter = new MiListAdapter(activity, response.getMarketIntelligenceList());
            activity.lvMi.setAdapter(activity.adapter);
        } else {
            PopupUtils.showToast(activity, "No survey is currently available, please try again later");
        }
    }
}
