/*
 * Lets the user pick up to five installed launcher apps that the pack does not cover yet, and
 * mails their package and start activity names to the designer. initViews rebuilds the shared
 * static AppInfo.allApps from the package manager and hands that same list to AppAdapter. Taps
 * flip each AppInfo's selected flag in place and redraw the list. The send button gathers the
 * picked entries into a mailto intent shown through a chooser. ComponentInfo.componentItems must
 * be filled before the screen starts, or no app is marked as covered.
 */
package cn.belrovo.iconpacktemplate.activity;

import ui.base.BaseActivity;
import data.model.AppInfo;
import data.model.ComponentInfo;
import util.ToastUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.belrovo.iconpacktemplate.R;

import java.util.ArrayList;

public class RequestActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    public static void launch(Context context) {
        Intent starter = new Intent(context, RequestActivity.class);
        context.startActivity(starter);
    }

    public ImageView homeButton;
    public TextView sendButton;
    public AppAdapter appAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_request;
    }

    /**
     * Relies on initViews having run first, because homeButton and sendButton are assigned only
     * there.
     */
    @Override
    public void applyRootBackground() {
        super.applyRootBackground();
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setTextColor(theme.getMainText());
        homeButton.setColorFilter(theme.getMainText());
        sendButton.setTextColor(theme.getMainText());
    }

    @Override
    public void initViews() {
        applyStatusBarHeight();

        homeButton = findViewById(R.id.iv_home);
        homeButton.setOnClickListener(this);

        sendButton = findViewById(R.id.tv_send);
        sendButton.setOnClickListener(this);

        // loadApps runs before the adapter is built, so the adapter gets a filled list. The
        // adapter keeps a reference to that list, so later changes to its entries show after
        // notifyDataSetChanged.
        loadApps();
        appAdapter = new AppAdapter(this, AppInfo.allApps);
        ListView listView = findViewById(R.id.lv_apps);
        listView.setAdapter(appAdapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Refills AppInfo.allApps with the launcher apps. An app is adapted when appfilter.xml has an
     * entry with its package and start activity.
     */
    public final void loadApps() {
        // Cleared first so that a second call, as on a recreated screen, does not list every app
        // twice.
        AppInfo.allApps.clear();
        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
            AppInfo app = new AppInfo();
            app.setAppName(resolveInfo.loadLabel(packageManager).toString());
            app.setPackageName(resolveInfo.activityInfo.packageName);
            app.setStartActivity(resolveInfo.activityInfo.name);
            app.setIcon(resolveInfo.loadIcon(packageManager));
            // Both names must match, so an entry with the same package but another start activity
            // leaves the app uncovered. The first match ends the search.
            for (ComponentInfo item : ComponentInfo.componentItems) {
                if (app.getPackageName().equals(item.getPackageName())
                        && app.getStartActivity().equals(item.getStartActivity())) {
                    app.setAdaptation(true);
                    break;
                }
            }
            AppInfo.allApps.add(app);
        }
    }

    /**
     * Builds a new list in allApps order on every call. Its size is what enforces the five-app
     * limit in onItemClick.
     */
    public final ArrayList<AppInfo> getSelectedApps() {
        ArrayList<AppInfo> selectedApps = new ArrayList<>();
        for (AppInfo app : AppInfo.allApps) {
            if (app.isSelected()) {
                selectedApps.add(app);
            }
        }
        return selectedApps;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // pos indexes AppInfo.allApps directly, which works because the adapter shows that same
        // list in the same order.
        AppInfo app = AppInfo.allApps.get(pos);
        if (app.isAdaptation()) {
            ToastUtil.showToast(this, localize("tips_icon_already_adapted"));
            return;
        }
        // The limit is checked only when selecting. With five picked, tapping a sixth is refused,
        // while tapping one of the five still clears it.
        if (!app.isSelected() && getSelectedApps().size() >= 5) {
            ToastUtil.showToast(this, localize("tips_icon_max_5"));
            return;
        }
        // Flips the flag on the shared AppInfo and redraws the list, so getView updates that row's
        // check box.
        app.setSelected(!app.isSelected());
        appAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home: {
                finish();
                break;
            }
            case R.id.tv_send: {
                sendRequest();
                break;
            }
        }
    }

    /**
     * The body starts with the pack name and the localized head, then one block per app, e.g. "App
     * 1\nPackage name: com.example.app1\nStart activity: com.example.app1.Main\n\n", where the
     * labels come from localize. The subject is the email_title text formatted with the pack name.
     */
    public final void sendRequest() {
        ArrayList<AppInfo> selectedApps = getSelectedApps();
        if (selectedApps.isEmpty()) {
            ToastUtil.showToast(this, localize("tips_please_select_app_firstly"));
            return;
        }
        String packName = getString(R.string.app_name);
        StringBuilder content = new StringBuilder(packName).append(localize("email_content_head"));
        for (AppInfo app : selectedApps) {
            content.append(app.getAppName()).append("\n")
                    .append(localize("email_package_name")).append(app.getPackageName()).append("\n")
                    .append(localize("email_start_activity")).append(app.getStartActivity()).append("\n\n");
        }
        // A SENDTO intent with a mailto URI addresses the designer_email string, and the chooser
        // lets the user pick the mail app.
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.designer_email)));
        email.putExtra(Intent.EXTRA_SUBJECT, String.format(localize("email_title"), packName));
        email.putExtra(Intent.EXTRA_TEXT, content.toString());
        startActivity(Intent.createChooser(email, localize("email_intent_chooser")));
    }

    /**
     * List adapter over the AppInfo list it is given. Item ids are simply the positions.
     */
    public static class AppAdapter extends BaseAdapter {

        public LayoutInflater inflater;
        public ArrayList<AppInfo> apps;

        public AppAdapter(Context context, ArrayList<AppInfo> apps) {
            this.apps = apps;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView through its ViewHolder tag, so every field of the row is set again on
         * each call. Leaving one out would show a recycled row's old icon, name or check state.
         */
        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AppInfo app = apps.get(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_app, null);
                holder = new ViewHolder();
                holder.iconView = convertView.findViewById(R.id.iv_icon);
                holder.nameText = convertView.findViewById(R.id.tv_name);
                holder.checkBox = convertView.findViewById(R.id.cb_selected);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.iconView.setImageDrawable(app.getIcon());
            holder.nameText.setText(app.getAppName());
            holder.nameText.setTextColor(theme.getMainText());
            // A covered app shows checked and disabled, a selected one checked.
            holder.checkBox.setChecked(app.isAdaptation() || app.isSelected());
            holder.checkBox.setEnabled(!app.isAdaptation());
            return convertView;
        }

        /**
         * Caches a row's child views, so findViewById runs only when a row is first inflated.
         */
        public static class ViewHolder {

            public ImageView iconView;
            public TextView nameText;
            public CheckBox checkBox;

        }
    }

}
