/*
 * Lists apps from AppListModel entries, showing each app's icon and name and opening its link when
 * the row is tapped. onBindViewHolder loads the icon from the model's ail field with Glide and
 * sets the label from an. ButterKnife.bind in the holder routes a row click to onAppClicked. That
 * method looks up the model at the row's current position and passes it to openApp, which fires an
 * ACTION_VIEW intent for the model's al string.
 */
package com.beltezo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.beltezo.R;
import com.beltezo.util.Util;

import dbmodel.AppListModel;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {

    private Activity activity;
    private ArrayList<AppListModel> appListModes;
    private Util util;

    public AppListAdapter(Activity activity, ArrayList<AppListModel> appListModes) {
        this.activity = activity;
        this.appListModes = appListModes;

        // Used only to show the failure toast in openApp.
        util = new Util(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exit_app, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        AppListModel model = appListModes.get(position);

        // A null model leaves the recycled row showing whatever it displayed before.
        if (model != null) {
            Glide.with(activity).load(model.ail).into(holder.imageView);
            holder.textView.setText(model.an);
        }
    }

    @Override
    public int getItemCount() {
        return appListModes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.textView)
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.linearLayout)
        void onAppClicked() {
            // getAdapterPosition gives the row's position when the click happens rather than when
            // the row was bound, so the right model is used after items shift.
            openApp(appListModes.get(getAdapterPosition()));
        }
    }

    /**
     * Parses al as a URI and starts whatever activity handles it. Any exception, such as
     * ActivityNotFoundException when no app can open the link, is caught, a generic toast is shown
     * and the stack trace is printed.
     */
    private void openApp(AppListModel model) {
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(model.al));
            activity.startActivity(intent);
        } catch (Exception e) {
            util.toast(activity.getString(R.string.something_went_wrong));
            e.printStackTrace();
        }
    }
}
