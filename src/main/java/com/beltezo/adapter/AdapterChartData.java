/*
 * Shows one row per mood in a RecyclerView from four parallel collections that share the same
 * index: the mood name, an emoji drawable id, a selfie count and a percentage. The row count comes
 * from the mood list alone, and each bind reads all four collections at that position.
 */
package com.beltezo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltezo.R;

import java.util.List;

public class AdapterChartData extends RecyclerView.Adapter<AdapterChartData.MyViewHolder> {

    /**
     * Sets the item count. The emoji array and the two lists are read at the same positions, so
     * each must hold at least as many entries as this list.
     */
    private List<String> mood;
    private int[] moodEmoji;
    private List<Integer> moodSelfieCountList;
    private List<Float> moodsPersantageList;

    public AdapterChartData(List<String> mood, int[] moodEmoji, List<Integer> moodSelfieCountList, List<Float> moodsPersantageList) {
        this.mood = mood;
        this.moodEmoji = moodEmoji;
        this.moodSelfieCountList = moodSelfieCountList;
        this.moodsPersantageList = moodsPersantageList;
    }

    @Override
    public AdapterChartData.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_list_mood, parent, false);
        return new AdapterChartData.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AdapterChartData.MyViewHolder holder, int position) {
        // With a null or empty mood list nothing is written into the row.
        if (mood != null && mood.size() > 0) {
            holder.mood.setText(mood.get(position));
            holder.moodEmojis.setImageResource(moodEmoji[position]);
            holder.tvMoodSelfieCount.setText(String.valueOf(moodSelfieCountList.get(position)));
            // The float is printed with String.valueOf and then a suffix is added, so 12.5f shows
            // as "12.5 %" and 40f as "40.0 %".
            holder.tvPersantageMood.setText(String.valueOf(moodsPersantageList.get(position)) + " %");
        }
    }

    @Override
    public int getItemCount() {
        return mood.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mood;
        ImageView moodEmojis;
        TextView tvMoodSelfieCount;
        TextView tvPersantageMood;

        MyViewHolder(View itemView) {
            super(itemView);
            mood = itemView.findViewById(R.id.tv_mood);
            moodEmojis = itemView.findViewById(R.id.moodEmojis);
            tvMoodSelfieCount = itemView.findViewById(R.id.tvMoodSelfieCount);
            tvPersantageMood = itemView.findViewById(R.id.tvPersantageMood);
        }
    }

}
