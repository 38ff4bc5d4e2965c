/*
 * Fetches the list of market type codes and saves them to shared preferences. The code matching
 * the stored selected market gets a "+" prefix. On success it opens the market selection popup.
 * When the network is up at construction time, onPreExecute also starts a ServerTimeSaveTask and
 * shows a progress dialog. onPostExecute dismisses that dialog under the same online flag.
 */
package com.jalroza.sple_learning.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.jalroza.sple_learning.utils.ApiUrls;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PopupUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketListTask extends AsyncTask<String, Void, Boolean>
{
    Dialog dialog;
    Activity activity;
    String[] markets;
    String tag = "GetMarketsTask";
    boolean online;


    public MarketListTask(Activity activity)
    {
        this.activity = activity;
        online = HttpUtils.isNetworkAvailable(activity);
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        try
        {
            HttpUtils httpUtils = HttpUtils.getInstance(activity);
            String  jsonResponse = httpUtils.getJsonResponse(ApiUrls.getMarketTypeListUrl(), activity);

            // A null or empty response returns false, so no markets are saved and no popup is
            // shown.
            if (jsonResponse != null && !TextUtils.isEmpty(jsonResponse))
            {
                JSONObject root = new JSONObject(jsonResponse);

                JSONArray markets = root.getJSONArray("GetMarketTypeListResult");
                String selectedMarket = SharedPrefs.getSelectedMarket(activity);

                // The array is sized to the JSON array so each code keeps its server index.
                this.markets = new String[markets.length()];

                // For example, with selected market "B" and codes A, B, C the saved array is A,
                // +B, C. With no stored selection no entry is flagged.
                for (int i = 0; i < markets.length(); i++)
                {
                    JSONObject marketJson = markets.getJSONObject(i);
                    String market = marketJson.getString("MarketTypeCode");

                    //flag the previously selected market
                    if (selectedMarket.equals("") || !market.equals(selectedMarket))
                    {
                        this.markets[i] = market;
                    }
                    else
                    {
                        this.markets[i] = "+" + market;
                    }
                }

                // The whole array, including the flagged entry, replaces what was saved before.
                SharedPrefs.saveMarkets(activity, this.markets);
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            ErrorUtils.saveError(ex);
        }

        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);

        // The dialog only exists when online was true in onPreExecute, so the dismissal is guarded
        // by the same flag.
        if (online)
        {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        }

        if (success) PopupUtils.showMarketSelection(activity);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (online)
        {
            // The server-time task runs as its own AsyncTask; this task never waits for it or
            // reads its result.
            ServerTimeSaveTask serverTimeTask = new ServerTimeSaveTask(activity);
            serverTimeTask.execute();

            dialog = PopupUtils.createProgressDialog(activity);
            dialog.show();
        }
    }
}
