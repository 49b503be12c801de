/*
 * Shows a crop's market price trend as a line chart, with a list of per-center supply and demand
 * highlights under it. onCreateView styles the chart and wires the crop picker and the three
 * window tabs, then calls loadData. Changing the crop or the window updates the crop or days field
 * and calls loadData again. loadData cancels the previous two requests before starting new ones,
 * so a slow older reply can't overwrite newer data. Callbacks check the binding, which
 * onDestroyView nulls, so replies that arrive after the view is gone are dropped. MarketCenter and
 * MarketAdapter turn the server's center records into list rows.
 */
package com.pritetix.mobile.ui.farmer;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.android.material.card.MaterialCardView;
import com.pritetix.mobile.R;
import com.pritetix.mobile.databinding.FragmentMarketBinding;
import com.pritetix.mobile.databinding.ItemCenterHighlightBinding;
import com.pritetix.mobile.model.MarketCenterInfo;
import com.pritetix.mobile.model.MarketTrendResponse;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.network.ApiService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarketFragment extends Fragment {

    /**
     * View binding for the current view; null between onDestroyView and the next onCreateView, and
     * every async callback checks it before touching views.
     */
    private FragmentMarketBinding binding;

    /** Crops the user can pick from; the name is sent to the server as-is. */
    private static final String[] CROPS = {
            "Big Onions", "Red Onions", "Tomatoes", "Potatoes",
            "Carrots", "Leeks", "Cabbage", "Beans", "Keeri Samba"
    };

    /**
     * Currently selected crop, sent as the crop parameter of both requests; it also sets the label
     * shown on tvCropName.
     */
    private String crop = "Big Onions";
    /**
     * Window length sent to the trend request. The 24-hour tab stores 2 here, not 1, and showTrend
     * treats any value of 2 or less as the 24-hour label.
     */
    private int days = 7;

    /** Requests from the latest loadData, cancelled when a newer load starts. */
    private Call<MarketTrendResponse> trendCall;
    private Call<List<MarketCenterInfo>> centerCall;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework adds the returned root to the
        // container.
        binding = FragmentMarketBinding.inflate(inflater, container, false);

        // The chart must be configured before loadData, because showTrend only sets data and
        // reuses this styling and X-axis setup.
        setupLineChart();
        binding.rvCenterHighlights.setLayoutManager(new LinearLayoutManager(requireContext()));

        setupTabListeners();

        // The same "name  ▾" label is written again when a crop is picked, so the two strings must
        // stay in step.
        binding.tvCropName.setText(crop + "  ▾");
        binding.tvCropName.setOnClickListener(v -> chooseCrop());

        loadData();
        return binding.getRoot();
    }

    private void chooseCrop() {
        new AlertDialog.Builder(requireContext())
                .setTitle("Choose crop")
                .setItems(CROPS, (d, which) -> {
                    // which indexes into CROPS in the same order the dialog lists them, so
                    // reordering the array also reorders the dialog.
                    crop = CROPS[which];
                    binding.tvCropName.setText(crop + "  ▾");
                    // Re-fetch the trend and the centers for the newly selected crop.
                    loadData();
                })
                .show();
    }

    /** Fetches the trend chart + per-center highlights from the backend. */
    private void loadData() {
        // Runs on each crop or window change, cancelling any in-flight requests first. Each
        // request is then started independently, so one can succeed while the other fails.
        ApiService api = ApiClient.getApiService();
        // Cancelling the old calls makes Retrofit deliver them to onFailure (or drop them); the
        // isCanceled checks in the callbacks then ignore them, so a stale reply never replaces the
        // chart or list for the new selection.
        if (trendCall != null) trendCall.cancel();
        if (centerCall != null) centerCall.cancel();

        trendCall = api.getMarketTrend(crop, days);
        trendCall.enqueue(new Callback<MarketTrendResponse>() {
            @Override
            public void onResponse(@NonNull Call<MarketTrendResponse> call,
                                   @NonNull Response<MarketTrendResponse> res) {
                // Drops the reply if the view is destroyed, the call was superseded, or there is
                // no body (for example a non-2xx status), leaving the previous chart in place.
                if (binding == null || call.isCanceled() || res.body() == null) return;
                showTrend(res.body());
            }

            @Override
            public void onFailure(@NonNull Call<MarketTrendResponse> call, @NonNull Throwable t) {
                // Cancellation also arrives here, so the isCanceled check keeps a superseded
                // request from showing a false connection error.
                if (binding != null && !call.isCanceled()) binding.tvInsight.setText("Can't reach the server.");
            }
        });

        centerCall = api.getMarketCenterInfo(crop);
        centerCall.enqueue(new Callback<List<MarketCenterInfo>>() {
            @Override
            public void onResponse(@NonNull Call<List<MarketCenterInfo>> call,
                                   @NonNull Response<List<MarketCenterInfo>> res) {
                // Unlike the trend callback, a null body isn't ignored: it falls through to an
                // empty list, which clears the previous centers.
                if (binding == null || call.isCanceled()) return;
                List<MarketCenter> centers = new ArrayList<>();
                if (res.body() != null) {
                    for (MarketCenterInfo c : res.body()) {
                        // Maps each server record into the row model; the recommendation becomes
                        // the badge text and isHighlighted selects the badge colors.
                        centers.add(new MarketCenter(c.getName(), c.getProvince(),
                                c.getRecommendation(), c.getSupply(), c.getSupplyPercent(),
                                c.getDemand(), c.getDemandPercent(), c.getUpdateTime(),
                                c.isHighlighted()));
                    }
                }
                // A new adapter is set on every reply rather than updating the old one, so the
                // list always shows exactly this reply's centers.
                binding.rvCenterHighlights.setAdapter(new MarketAdapter(centers));
            }

            @Override
            public void onFailure(@NonNull Call<List<MarketCenterInfo>> call, @NonNull Throwable t) {
                // The center list is left as it is.
            }
        });
    }

    private void showTrend(MarketTrendResponse t) {
        // days is 2 for the 24-hour tab, so values of 2 or less get the hours label; 7 gives "PAST
        // 7 DAYS".
        binding.tvPeriod.setText(days <= 2 ? "PAST 24 HOURS" : "PAST " + days + " DAYS");
        binding.tvInsight.setText(t.getInsight() != null ? t.getInsight() : "");

        // A missing average or an empty trend series shows "No data" and clears the chart, so
        // stale points from a previous crop don't remain.
        if (t.getCurrentAverage() == null || t.getTrends() == null || t.getTrends().isEmpty()) {
            binding.tvAvgPrice.setText("No data");
            binding.tvChange.setText("");
            binding.lineChart.clear();
            return;
        }

        // Locale.US fixes the grouping and decimal separators; 1234.5 becomes "LKR 1,234.50 /kg".
        binding.tvAvgPrice.setText(String.format(Locale.US, "LKR %,.2f /kg", t.getCurrentAverage()));
        // %+ always prints a sign, so 4.26 gives "+4.3%" and -2 gives "-2.0%".
        binding.tvChange.setText(t.getChangePercent() == null ? "" :
                String.format(Locale.US, "%+.1f%%", t.getChangePercent()));

        ArrayList<Entry> entries = new ArrayList<>();
        String[] labels = new String[t.getTrends().size()];
        for (int i = 0; i < t.getTrends().size(); i++) {
            // X values are point indexes 0..n-1, not times; the axis formatter below maps each
            // index back to its label.
            entries.add(new Entry(i, t.getTrends().get(i).floatValue()));
            // A missing label list, or one shorter than the trend series, gives empty labels for
            // the extra points rather than an out-of-range error.
            String d = (t.getLabels() != null && i < t.getLabels().size()) ? t.getLabels().get(i) : "";
            // Turn a "yyyy-MM-dd..." label into "dd/MM"; shorter labels are shown as they are.
            labels[i] = d.length() >= 10 ? d.substring(8, 10) + "/" + d.substring(5, 7) : d;
        }
        // IndexAxisValueFormatter picks labels[x] for each X value; together with granularity 1
        // from setupLineChart, only whole indexes get labels.
        binding.lineChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));

        LineDataSet dataSet = new LineDataSet(entries, "Market Price");

        int accentGreen = ContextCompat.getColor(requireContext(), R.color.accent_green);
        dataSet.setColor(accentGreen);
        dataSet.setLineWidth(2.5f);
        // Point markers only appear on short series: seven points draw circles, thirty don't, to
        // avoid cluttering a dense line.
        dataSet.setDrawCircles(entries.size() <= 10);
        dataSet.setCircleColor(accentGreen);
        dataSet.setDrawValues(false);
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setDrawFilled(true);
        Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.bg_gradient);
        // The gradient fill is only applied if the drawable resolves; otherwise the library's
        // default fill is used.
        if (drawable != null) dataSet.setFillDrawable(drawable);

        binding.lineChart.setData(new LineData(dataSet));
        // invalidate redraws with the new data; animateY then plays a 600 ms vertical grow-in.
        binding.lineChart.invalidate();
        binding.lineChart.animateY(600);
    }

    private void setupTabListeners() {
        binding.cvTab24h.setOnClickListener(v -> updateDurationTab(24));
        binding.cvTab7d.setOnClickListener(v -> updateDurationTab(7));
        binding.cvTab30d.setOnClickListener(v -> updateDurationTab(30));
    }

    /**
     * period is the tab's nominal value (24, 7 or 30). All tabs are reset before one is marked
     * active, so exactly one looks selected. Any value other than 24 or 7 selects the 30-day tab.
     */
    private void updateDurationTab(int period) {
        // Reset all tabs
        resetTabUI(binding.cvTab24h, binding.tvTab24h);
        resetTabUI(binding.cvTab7d, binding.tvTab7d);
        resetTabUI(binding.cvTab30d, binding.tvTab30d);

        // Set active tab
        if (period == 24) setActiveTabUI(binding.cvTab24h, binding.tvTab24h);
        else if (period == 7) setActiveTabUI(binding.cvTab7d, binding.tvTab7d);
        else setActiveTabUI(binding.cvTab30d, binding.tvTab30d);

        // 24 hours maps to a 2-day window sent to the server, while 7 and 30 pass through as day
        // counts.
        days = period == 24 ? 2 : period;
        loadData();   // re-fetch data for the new window
    }

    private void resetTabUI(MaterialCardView card, TextView text) {
        card.setCardBackgroundColor(android.graphics.Color.TRANSPARENT);
        card.setCardElevation(0f);
        text.setTextColor(ContextCompat.getColor(requireContext(), R.color.market_tab_item_text));
    }

    private void setActiveTabUI(MaterialCardView card, TextView text) {
        card.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.market_tab_active_bg));
        card.setCardElevation(2f);
        text.setTextColor(ContextCompat.getColor(requireContext(), R.color.market_tab_active_text));
    }

    /**
     * One-time chart styling: no description, legend, right axis or left-axis labels, leaving only
     * the bottom X-axis labels. Granularity 1 stops the labels repeating between whole indexes.
     */
    private void setupLineChart() {
        LineChart lineChart = binding.lineChart;
        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.getAxisRight().setEnabled(false);

        lineChart.getAxisLeft().setDrawGridLines(false);
        lineChart.getAxisLeft().setDrawLabels(false);
        lineChart.getAxisLeft().setDrawAxisLine(false);

        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getXAxis().setDrawAxisLine(false);
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart.getXAxis().setGranularity(1f);
        lineChart.getXAxis().setTextColor(ContextCompat.getColor(requireContext(), R.color.market_chart_axis));
        lineChart.getXAxis().setTextSize(10f);

        // Shown until showTrend first sets data, and again after the no-data path clears the
        // chart.
        lineChart.setNoDataText("Loading prices…");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view hierarchy. This also acts as the signal the request callbacks use to
        // skip work after the view is gone.
        binding = null;
    }

    /** A market center shown in the center highlights list. */
    static class MarketCenter {
        /**
         * badge holds the server's recommendation text; supplyLevel and demandLevel are compared
         * case-insensitively against "Low" and "High" when a row is bound.
         */
        String name, province, badge, supplyLevel, demandLevel, updateTime;
        int supplyProgress, demandProgress;
        /**
         * Set from MarketCenterInfo.isHighlighted; chooses the harvest badge colors when true and
         * the delay colors when false.
         */
        boolean isPositive;

        MarketCenter(String name, String province, String badge,
                     String supplyLevel, int supplyProgress,
                     String demandLevel, int demandProgress,
                     String updateTime, boolean isPositive) {
            this.name = name;
            this.province = province;
            this.badge = badge;
            this.supplyLevel = supplyLevel;
            this.supplyProgress = supplyProgress;
            this.demandLevel = demandLevel;
            this.demandProgress = demandProgress;
            this.updateTime = updateTime;
            this.isPositive = isPositive;
        }
    }

    /** Adapter for the center highlights list. */
    static class MarketAdapter extends RecyclerView.Adapter<MarketAdapter.ViewHolder> {
        /**
         * Held by reference and never modified here; loadData builds a fresh list and adapter for
         * each reply.
         */
        private final List<MarketCenter> items;

        MarketAdapter(List<MarketCenter> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemCenterHighlightBinding binding = ItemCenterHighlightBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            MarketCenter item = items.get(position);
            ItemCenterHighlightBinding b = holder.binding;

            b.tvCenterName.setText(item.name);
            b.tvLocation.setText(item.province);
            b.tvBadgeText.setText(item.badge);
            b.tvUpdateTime.setText("Update: " + item.updateTime);

            b.tvSupplyLevel.setText(item.supplyLevel);
            b.pbSupply.setProgress(item.supplyProgress);
            b.tvDemandLevel.setText(item.demandLevel);
            b.pbDemand.setProgress(item.demandProgress);

            // Amber is used for whichever level is unfavorable, while accent green marks the
            // favorable one.
            int warningColor = Color.parseColor("#F5A623");
            int greenColor = ContextCompat.getColor(b.getRoot().getContext(), R.color.accent_green);

            // Low supply is colored amber and any other level green; demand is the reverse, so
            // "High" is green and anything else amber.
            if (item.supplyLevel.equalsIgnoreCase("Low")) {
                b.tvSupplyLevel.setTextColor(warningColor);
                b.pbSupply.setProgressTintList(ColorStateList.valueOf(warningColor));
            } else {
                b.tvSupplyLevel.setTextColor(greenColor);
                b.pbSupply.setProgressTintList(ColorStateList.valueOf(greenColor));
            }

            if (item.demandLevel.equalsIgnoreCase("High")) {
                b.tvDemandLevel.setTextColor(greenColor);
                b.pbDemand.setProgressTintList(ColorStateList.valueOf(greenColor));
            } else {
                b.tvDemandLevel.setTextColor(warningColor);
                b.pbDemand.setProgressTintList(ColorStateList.valueOf(warningColor));
            }

            // Colors the badge card and text together, so both switch for each bound row and a
            // recycled row keeps no colors from its previous item.
            if (item.isPositive) {
                b.cvBadge.setCardBackgroundColor(ContextCompat.getColor(b.getRoot().getContext(), R.color.badge_harvest_bg));
                b.tvBadgeText.setTextColor(ContextCompat.getColor(b.getRoot().getContext(), R.color.badge_harvest_text));
            } else {
                b.cvBadge.setCardBackgroundColor(ContextCompat.getColor(b.getRoot().getContext(), R.color.badge_delay_bg));
                b.tvBadgeText.setTextColor(ContextCompat.getColor(b.getRoot().getContext(), R.color.badge_delay_text));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Keeps the row's generated binding so onBindViewHolder can reach views without
         * findViewById.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            ItemCenterHighlightBinding binding;

            ViewHolder(ItemCenterHighlightBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
