/*
 * Loads the days of past issues from the calendar endpoint and shows one row per day in the order
 * the response gives them. Tapping a row opens the issue screen with that day in the URI's date
 * parameter. When the result comes back with the same request code, the played count is stored
 * under that day. Two pieces of state tie these together: the days array and the playedCounts map,
 * which onBindViewHolder reads to build each row's text.
 */
package com.brarofen.eyepetizer.display.videolist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.data.api.ApiRequest;
import com.brarofen.eyepetizer.ui.activity.FeedIssueActivity;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.TimeFormatter;

import java.util.HashMap;
import java.util.Map;

/**
 * The calendar of past issues: one row a day, newest first; a day opens its issue, and the number
 * of its videos played there shows on the row when it is back.
 */
public class FeedCalendarListFragment extends Fragment {

  /**
   * onActivityResult acts only on results carrying this request code.
   */
  static final int REQUEST_ISSUE = 3;

  /**
   * Filled only from results, so a day with no entry shows just its formatted date.
   */
  private final Map<Long, Integer> playedCounts = new HashMap<>();
  /**
   * Starts empty so getItemCount is 0 and the adapter can be bound before the calendar response
   * arrives.
   */
  private long[] days = new long[0];
  private DayAdapter adapter;

  public static Fragment newInstance() {
    return new FeedCalendarListFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout's root is the RecyclerView itself, so the inflated view is cast and returned
    // directly.
    RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_feed_calendar, container, false);
    list.setLayoutManager(new LinearLayoutManager(getActivity()));
    adapter = new DayAdapter();
    list.setAdapter(adapter);
    // The listener swaps the whole array and redraws every row, so rows shown before the response
    // are replaced, not merged.
    EyepetizerApplication.getInstance().getRequestQueue().add(new ApiRequest<>(
        ApiConfig.BASE_URL + "/feed/calendar", long[].class, new Response.Listener<long[]>() {
          @Override public void onResponse(long[] response) {
            days = response;
            adapter.notifyDataSetChanged();
          }
        }, null));
    return list;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Each of these must hold before anything is stored. The row wrote its day into the date
    // parameter, so Long.valueOf gives back the key the adapter looks up. A missing played_count
    // extra stores 0, and the row then shows the played text with 0.
    if (requestCode == REQUEST_ISSUE && resultCode == Activity.RESULT_OK && data != null
        && data.getData() != null && data.getData().getQueryParameter("date") != null) {
      playedCounts.put(Long.valueOf(data.getData().getQueryParameter("date")),
          data.getIntExtra("played_count", 0));
      adapter.notifyDataSetChanged();
    }
  }

  private final class DayAdapter extends RecyclerView.Adapter<DayHolder> {
    @Override public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new DayHolder(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_feed_calendar_day, parent, false));
    }

    @Override public void onBindViewHolder(DayHolder holder, int position) {
      long day = days[position];
      Integer played = playedCounts.get(day);
      // Holders are reused across positions, so the day is stored on each bind for the click to
      // open the day shown now.
      holder.day = day;
      ((TextView) holder.itemView).setText(played == null ? TimeFormatter.formatDate(day)
          : getString(R.string.feed_calendar_day_played, TimeFormatter.formatDate(day), played));
    }

    @Override public int getItemCount() {
      return days.length;
    }
  }

  private final class DayHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    long day;

    DayHolder(View itemView) {
      super(itemView);
      itemView.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
      // The day goes into the date query parameter, which onActivityResult reads back as the map
      // key.
      getActivity().startActivityForResult(new Intent(getActivity(), FeedIssueActivity.class)
          .setData(Uri.parse("eyepetizer://issue?date=" + day)), REQUEST_ISSUE);
    }
  }
}
