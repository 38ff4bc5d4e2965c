/*
 * Shows the market intelligence list for the logged-in user. onCreate inflates the layout and
 * calls init, which binds lvMi, builds the API service and, when online, calls loadMiList. That
 * request runs off the main thread and delivers its result to MIListSubscriber, which fills lvMi,
 * while taps on rows go to MIListItemClickListener. Subscribers are held in a CompositeDisposable
 * that onDestroy clears.
 */
package com.jalroza.sple_learning.module.mi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import butterknife.ButterKnife;

import io.reactivex.Observable;

import com.jalroza.sple_learning.R;
import com.jalroza.sple_learning.api.ServiceFactory;
import com.jalroza.sple_learning.api.SpleApi;
import com.jalroza.sple_learning.module.mi.adapter.MiListAdapter;
import com.jalroza.sple_learning.module.mi.model.IntelligenceHead;
import com.jalroza.sple_learning.module.mi.model.ListResponse;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PopupUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;

public class MIListActivity extends AppCompatActivity {
    final String TAG = MIListActivity.class.getSimpleName();
    /**
     * Self-reference, passed as the Context to the preference, network and popup helpers.
     */
    MIListActivity activity = MIListActivity.this;
    String userId;
    MiListAdapter adapter;
    private SpleApi apiService;
    private io.reactivex.disposables.CompositeDisposable subscriptions;
    ListView lvMi;

    private void init() {
        // Binding must come first because it assigns lvMi, which the click listener setup below
        // dereferences.
        ButterKnife.bind(this);

        userId = SharedPrefs.getUserLoginId(activity);

        subscriptions = new io.reactivex.disposables.CompositeDisposable();

        apiService = ServiceFactory.getService().create(SpleApi.class);

        lvMi.setOnItemClickListener(new MIListItemClickListener(this));

        if (HttpUtils.isNetworkAvailable(activity)) {
            loadMiList();
        } else {
            PopupUtils.showToast(activity, "Please connect to internet");
        }

    }

    public void loadMiList() {
        // The request runs on the io scheduler and results are observed on the main thread, so the
        // subscriber may touch lvMi directly.
        Observable<ListResponse<IntelligenceHead>> observable = apiService.getMarketIntelligenceList(userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        MIListSubscriber subscriber = new MIListSubscriber(this);
        observable.subscribeWith(subscriber);
        // Registered so that the clear in onDestroy disposes it and no response is delivered after
        // the activity is gone.
        subscriptions.add(subscriber);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_milist);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

}
