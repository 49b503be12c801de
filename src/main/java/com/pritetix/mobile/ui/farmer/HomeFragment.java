/*
 * Shows a farmer's home dashboard. On view creation it inflates the binding, builds the API
 * service from the session, styles the price chart and starts three parallel requests: dashboard
 * figures, a seven-day price trend for one fixed crop, and weather. A shared countdown passed to
 * each request stops the swipe-refresh spinner once all three have answered or failed. Every
 * callback checks the binding or isAdded before touching views, because onDestroyView nulls the
 * binding while requests may still be in flight.
 */
package com.pritetix.mobile.ui.farmer;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.pritetix.mobile.MainActivity;
import com.pritetix.mobile.R;
import com.pritetix.mobile.databinding.FragmentHomeBinding;
import com.pritetix.mobile.model.DashboardResponse;
import com.pritetix.mobile.model.MarketTrendResponse;
import com.pritetix.mobile.model.WeatherResponse;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.network.ApiService;
import com.pritetix.mobile.utils.SessionManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    /**
     * Used both as the product name sent to the trend request and as the crop name shown on the
     * card, so changing it changes both.
     */
    private static final String HOME_CROP = "Big Onions";

    /**
     * Set in onCreateView and nulled in onDestroyView; late network callbacks must check it before
     * writing to views.
     */
    private FragmentHomeBinding binding;
    private SessionManager sessionManager;
    private ApiService apiService;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        sessionManager = new SessionManager(requireContext());
        apiService = ApiClient.getClient(sessionManager).create(ApiService.class);

        // The chart is styled before any request starts, so trend data always lands on a
        // configured chart; onResume also calls refreshData, so the first display starts two
        // rounds of requests.
        setupLineChart();
        setupRefreshLayout();
        refreshData();

        // Adding to the back stack lets the back button return to this dashboard from the listing
        // form.
        binding.btnCreateListing.setOnClickListener(v ->
                getParentFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, new CreateListingFragment())
                        .addToBackStack(null)
                        .commit()
        );

        // Both the menu-icon button and the Market Trends card open the Market tab.
        View.OnClickListener openMarket = v -> {
            Intent intent = new Intent(requireContext(), MainActivity.class);
            intent.putExtra("extra_initial_tab", MainActivity.Tab.MARKET.name());
            // With CLEAR_TOP and SINGLE_TOP, a MainActivity already in the task is brought forward
            // and handed this intent, and activities above it are cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        };
        binding.btnMarketInsightsMenu.setOnClickListener(openMarket);
        binding.cardMarketTrends.setOnClickListener(openMarket);

        return binding.getRoot();
    }

    private void setupRefreshLayout() {
        binding.swipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(requireContext(), R.color.primary_green));
        // A pull gesture reruns the same three fetches as a resume.
        binding.swipeRefreshLayout.setOnRefreshListener(this::refreshData);
    }

    private void refreshData() {
        if (binding != null) binding.swipeRefreshLayout.setRefreshing(true);

        // A one-element array lets the lambda decrement a captured count; 3 matches the three
        // fetches below, each of which calls checkDone exactly once from either onResponse or
        // onFailure. For example, dashboard success, trend success and weather failure give
        // 3→2→1→0, and the spinner stops on the last one. Each refresh has its own counter, so the
        // first round to reach zero stops the spinner.
        final int[] pending = {3};
        Runnable checkDone = () -> {
            pending[0]--;
            if (pending[0] <= 0 && binding != null) {
                binding.swipeRefreshLayout.setRefreshing(false);
            }
        };

        String farmerId = sessionManager.getUserId();
        fetchDashboardData(farmerId, checkDone);
        fetchMarketTrend(HOME_CROP, 7, checkDone);
        fetchWeather(checkDone);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the binding lets the views be collected; callbacks that arrive later see null
        // and skip UI work.
        binding = null;
    }

    private void fetchDashboardData(String farmerId, Runnable onDone) {
        apiService.getFarmerDashboard(farmerId).enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(@NonNull Call<DashboardResponse> call, @NonNull Response<DashboardResponse> response) {
                // The countdown runs before the isAdded and success checks, so error responses and
                // detached fragments still count toward stopping the spinner.
                if (onDone != null) onDone.run();
                if (isAdded() && response.isSuccessful() && response.body() != null) {
                    updateDashboardUI(response.body());
                }
            }
            @Override
            public void onFailure(@NonNull Call<DashboardResponse> call, @NonNull Throwable t) {
                if (onDone != null) onDone.run();
            }
        });
    }

    private void fetchWeather(Runnable onDone) {
        apiService.getWeather(null).enqueue(new Callback<WeatherResponse>() {
            @Override
            public void onResponse(@NonNull Call<WeatherResponse> call, @NonNull Response<WeatherResponse> response) {
                if (onDone != null) onDone.run();
                // Unlike the other two callbacks this one guards on the binding rather than
                // isAdded, and still decrements the countdown first.
                if (binding == null) return;
                WeatherResponse w = response.body();
                if (response.isSuccessful() && w != null && w.getTemperature() != null) {
                    // For temperature "28°C", condition "Sunny" and location "Kandy" the text
                    // becomes "28°C, Sunny  |  Kandy"; without a location the separator is
                    // omitted, and a missing temperature hides the line entirely.
                    String loc = w.getLocation() == null ? "" : "  |  " + w.getLocation();
                    binding.tvWeather.setText(w.getTemperature() + ", " + w.getCondition() + loc);
                    binding.tvWeather.setVisibility(View.VISIBLE);
                } else {
                    binding.tvWeather.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(@NonNull Call<WeatherResponse> call, @NonNull Throwable t) {
                if (onDone != null) onDone.run();
                if (binding != null) binding.tvWeather.setVisibility(View.GONE);
            }
        });
    }

    private void updateDashboardUI(DashboardResponse data) {
        if (binding == null) return;

        if (data.getRevenueChange() != null) {
            // The change line is hidden when the backend sends no revenue change, so stale text
            // from a previous refresh is not left visible.
            binding.tvRevenueChange.setText(data.getRevenueChange() + " vs LKR " + data.getPreviousRevenue() + " last month");
            binding.tvRevenueChange.setVisibility(View.VISIBLE);
        } else {
            binding.tvRevenueChange.setVisibility(View.GONE);
        }

        binding.tvTrustPercent.setText(data.getTrustPercent() + "%");
        // Real rating, or a clear empty state when the backend omits the field.
        binding.tvRating.setText(data.getRatingAverage() == null
                ? "No ratings"
                : String.format(Locale.US, "%.1f / 5.0", data.getRatingAverage()));

        if (data.getFarmerName() != null) {
            String newTitle = (data.getGreeting() != null) ? data.getGreeting() : "Hello, " + data.getFarmerName() + "!";
            // The fade runs only when the title text actually changes, so repeated refreshes on
            // resume or swipe do not re-flash the same greeting.
            if (!binding.tvGreetingTitle.getText().toString().equals(newTitle)) {
                binding.tvGreetingTitle.setText(newTitle);
                binding.tvGreetingTitle.setAlpha(0f);
                binding.tvGreetingTitle.animate().alpha(1f).setDuration(500).start();
            }
        }

        animateValue(binding.tvTotalRevenue, data.getTotalRevenue(), "LKR ", "");
        animateValue(binding.tvActiveListings, data.getActiveListings(), "", "");
        animateValue(binding.tvCompletedOrders, data.getCompletedOrders(), "", "");
    }

    /**
     * Animates a counter from 0 to the digits found in the string over one second, rebuilding the
     * text on every frame.
     */
    private void animateValue(TextView textView, String endValueStr, String prefix, String suffix) {
        if (endValueStr == null) return;
        try {
            // Every non-digit is stripped, so "12,500" becomes 12500; a value with no digits, such
            // as "N/A", is shown as received with its prefix and suffix.
            String cleanStr = endValueStr.replaceAll("[^0-9]", "");
            if (cleanStr.isEmpty()) {
                textView.setText(prefix + endValueStr + suffix);
                return;
            }
            // More than ten digits or a value above Integer.MAX_VALUE makes parseInt throw, and
            // the catch below shows the raw string instead.
            int endValue = Integer.parseInt(cleanStr);
            ValueAnimator animator = ValueAnimator.ofInt(0, endValue);
            animator.setDuration(1000);
            animator.addUpdateListener(animation -> {
                int val = (int) animation.getAnimatedValue();
                // Only the revenue field uses the "LKR" prefix, so only it gets thousands
                // grouping: 12500 ends as "LKR 12,500".
                if (prefix.contains("LKR")) {
                    textView.setText(prefix + String.format(Locale.US, "%,d", val) + suffix);
                } else {
                    // Single digits stay unpadded unless there is a suffix or the source value was zero-padded.
                    String displayVal = (val < 10 && suffix.isEmpty() && !endValueStr.startsWith("0"))
                            ? String.valueOf(val)
                            : String.format(Locale.US, "%02d", val);
                    // For "7" the frames run "0" to "7"; for "07" they run "00" to "07"; for "12"
                    // values below ten are unpadded and then "10" to "12".
                    textView.setText(prefix + displayVal + suffix);
                }
            });
            animator.start();
        } catch (Exception e) {
            textView.setText(prefix + endValueStr + suffix);
        }
    }

    private void fetchMarketTrend(String productName, int days, Runnable onDone) {
        apiService.getMarketTrend(productName, days).enqueue(new Callback<MarketTrendResponse>() {
            @Override
            public void onResponse(@NonNull Call<MarketTrendResponse> call, @NonNull Response<MarketTrendResponse> response) {
                // Same pattern as the dashboard callback: count down first, then update only for a
                // successful body while attached.
                if (onDone != null) onDone.run();
                if (isAdded() && response.isSuccessful() && response.body() != null) {
                    showTrend(response.body());
                }
            }
            @Override
            public void onFailure(@NonNull Call<MarketTrendResponse> call, @NonNull Throwable t) {
                if (onDone != null) onDone.run();
            }
        });
    }

    private void showTrend(MarketTrendResponse trend) {
        if (binding == null) return;

        // A missing average or an empty trend list resets the card and chart, so the previous crop
        // data does not linger after a refresh.
        if (trend.getCurrentAverage() == null
                || trend.getTrends() == null || trend.getTrends().isEmpty()) {
            // No data: clear the card and chart.
            binding.tvMarketAvg.setText(HOME_CROP + ": no price data yet");
            binding.tvMarketChange.setText("");
            binding.layoutMarketTrendAlert.setVisibility(View.GONE);
            binding.marketChart.clear();
            return;
        }

        // An average of 1234.5 renders as "Big Onions  LKR 1,234.50 /kg".
        binding.tvMarketAvg.setText(String.format(Locale.US, "%s  LKR %,.2f /kg", HOME_CROP, trend.getCurrentAverage()));
        // A change of -3.24 gives "-3.2%  PAST 7 DAYS" in red; 5 gives "+5.0%" in green, and a
        // missing change keeps the label and shows green.
        binding.tvMarketChange.setText(trend.getChangePercent() == null
                ? "PAST 7 DAYS"
                : String.format(Locale.US, "%+.1f%%  PAST 7 DAYS", trend.getChangePercent()));
        binding.tvMarketChange.setTextColor(trend.getChangePercent() != null && trend.getChangePercent() < 0
                ? 0xFFDC2626 : 0xFF4CAF50);

        // The alert is made visible only here and hidden only in the no-data branch, so a null
        // insight leaves whatever visibility it already had.
        if (trend.getInsight() != null) {
            binding.tvMarketTrendAlert.setText(trend.getInsight());
            binding.layoutMarketTrendAlert.setVisibility(View.VISIBLE);
        }

        renderChart(trend.getTrends(), trend.getLabels());
    }

    /**
     * Needs the binding and context, so it runs only from onCreateView after inflation.
     */
    private void setupLineChart() {
        LineChart chart = binding.marketChart;
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisLeft().setDrawLabels(false);
        chart.getAxisLeft().setDrawAxisLine(false);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setDrawAxisLine(false);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps axis labels on whole x positions, which match the integer
        // indices used for chart entries.
        chart.getXAxis().setGranularity(1f);
        chart.getXAxis().setTextColor(ContextCompat.getColor(requireContext(), R.color.market_chart_axis));
        chart.getXAxis().setTextSize(10f);

        // Replaced by labels from the API dates whenever chart data is rendered.
        String[] days = new String[] {"MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN"};
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(days));
    }

    private void renderChart(java.util.List<Double> trends, java.util.List<String> labels) {
        if (binding == null || trends == null || trends.isEmpty()) return;

        // Label each point with the weekday abbreviation of its API date.
        String[] chartLabels = new String[trends.size()];
        for (int i = 0; i < chartLabels.length; i++) {
            // When there are fewer labels than prices, the extra points get blank labels rather
            // than failing.
            String date = (labels != null && i < labels.size()) ? labels.get(i) : null;
            try {
                // Each "yyyy-MM-dd" date is reparsed and formatted as an upper-case three-letter
                // weekday, so a Monday gives "MON"; an unparseable date leaves that label blank.
                chartLabels[i] = date == null ? "" : new SimpleDateFormat("EEE", Locale.US)
                        .format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date))
                        .toUpperCase(Locale.US);
            } catch (ParseException e) {
                chartLabels[i] = "";
            }
        }
        binding.marketChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(chartLabels));

        java.util.ArrayList<Entry> entries = new java.util.ArrayList<>();
        // The x value is the list index, so entry i lines up with chartLabels[i] under the index
        // formatter.
        for (int i = 0; i < trends.size(); i++) entries.add(new Entry(i, trends.get(i).floatValue()));

        LineDataSet dataSet = new LineDataSet(entries, "Market Price");
        int accentGreen = ContextCompat.getColor(requireContext(), R.color.accent_green);
        dataSet.setColor(accentGreen);
        dataSet.setLineWidth(2.5f);
        dataSet.setDrawCircles(true);
        dataSet.setCircleColor(accentGreen);
        dataSet.setCircleRadius(4f);
        dataSet.setDrawCircleHole(true);
        dataSet.setCircleHoleColor(ContextCompat.getColor(requireContext(), R.color.stat_card_bg));
        dataSet.setDrawValues(false);
        // Cubic smoothing with a filled area draws the gradient drawable under the curve when that
        // resource resolves.
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setDrawFilled(true);

        android.graphics.drawable.Drawable fillDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.bg_gradient);
        if (fillDrawable != null) dataSet.setFillDrawable(fillDrawable);

        // Setting data and invalidating redraws the chart, and the 1.2-second vertical animation
        // runs on every refresh.
        binding.marketChart.setData(new LineData(dataSet));
        binding.marketChart.invalidate();
        binding.marketChart.animateY(1200);
    }
}
