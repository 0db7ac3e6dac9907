/*
 * Icon browser showing every loaded icon in a themed grid. Tapping a tile hides it, dims the grid
 * and zooms a large preview between the tile's centre and the grid's centre while a name panel
 * slides in. Any later click or back press reverses this, and an animating flag blocks input until
 * each transition ends. A slide-in search bar filters names on an executor thread. The result
 * travels back through IconsHandler, which replaces the shared list the adapter reads and
 * refreshes the grid.
 */
package cn.belrovo.iconpacktemplate.activity;

import ui.base.BaseActivity;
import data.model.IconItem;
import util.ExecutorProvider;
import util.ScreenUtils;
import util.SpringAnimUtils;
import util.SpringAnimUtils.AnimationEndListener;
import util.SpringAnimUtils.Point;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import cn.belrovo.iconpacktemplate.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class IconsActivity extends BaseActivity implements View.OnClickListener,
        TextWatcher, AdapterView.OnItemClickListener {

    public static void launch(Context context) {
        Intent starter = new Intent(context, IconsActivity.class);
        context.startActivity(starter);
    }

    /**
     * Holds the activity weakly so a queued message cannot keep a finished activity alive;
     * messages arriving after it is collected are dropped.
     */
    public static class IconsHandler extends Handler {

        public WeakReference<IconsActivity> activityRef;

        public IconsHandler(IconsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            IconsActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Message 1 carries the search filter's result, which replaces the grid's list
                // here on the handler's thread.
                case 1: {
                    activity.icons.clear();
                    activity.icons.addAll((ArrayList<IconItem>) msg.obj);
                    activity.notifyGridChanged();
                    break;
                }
            }
        }
    }

    /**
     * Created during construction with no explicit looper, so it is bound to the looper of the
     * thread constructing the activity.
     */
    public IconsHandler handler = new IconsHandler(this);

    public final void notifyGridChanged() {
        iconAdapter.notifyDataSetChanged();
    }

    public ImageView iconPreview, homeButton, searchButton, closeButton;
    public TextView nameText;
    public FrameLayout namePanel;
    public GridView gridView;

    /**
     * Only endPoint is initialised here; startPoint stays null until the first item click, which
     * computes and caches the grid's centre.
     */
    public Point startPoint, endPoint = new Point();
    public View maskView;
    /**
     * namePanelOffset is how far the name panel is moved up when hidden (its height plus the
     * status bar). searchBarOffset is the screen width the closed search bar is shifted right by.
     */
    public int namePanelOffset, searchBarOffset;
    public LinearLayout searchBar;
    public EditText searchInput;

    /**
     * This same list instance is handed to IconAdapter, so filtering mutates it in place and must
     * be followed by notifyGridChanged.
     */
    public ArrayList<IconItem> icons = new ArrayList<>();
    public IconAdapter iconAdapter;

    /**
     * animating blocks clicks, item taps and back presses during a detail transition; detailShown
     * records whether the enlarged preview is up.
     */
    public boolean animating;
    public boolean detailShown = false;

    /**
     * Tile whose alpha is zeroed while its preview is shown and restored when the preview closes.
     */
    public View clickedView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_icons;
    }

    @Override
    public void applyRootBackground() {
        super.applyRootBackground();
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setTextColor(theme.getMainText());
        homeButton.setColorFilter(theme.getMainText());
        searchButton.setColorFilter(theme.getMainText());
        searchBar.setBackgroundColor(theme.getMainBg());
        closeButton.setColorFilter(theme.getMainText());
        searchInput.setHintTextColor(theme.getMainText());
        searchInput.setTextColor(theme.getMainText());
        namePanel.setBackgroundColor(theme.getMainBg());
        nameText.setTextColor(theme.getMainText());
    }

    @Override
    public void initViews() {
        initDetailViews();

        applyStatusBarHeight();

        homeButton = findViewById(R.id.iv_home);
        homeButton.setOnClickListener(this);

        // Starts as a copy of the full catalogue; later searches replace this list's contents
        // through the handler.
        icons.addAll(IconItem.allIcons);
        iconAdapter = new IconAdapter(this, icons);
        gridView = findViewById(R.id.grid);
        gridView.setAdapter(iconAdapter);
        gridView.setOnItemClickListener(this);

        initSearchViews();
    }

    public final void initDetailViews() {
        maskView = findViewById(R.id.v_mask);
        maskView.setOnClickListener(this);
        nameText = findViewById(R.id.tv_name);
        iconPreview = findViewById(R.id.iv_icon);
        namePanel = findViewById(R.id.fl_icon_name);
    }

    public final void initSearchViews() {
        searchBar = findViewById(R.id.ll_search_bar);
        // The bar starts one screen width to the right, off screen, until openSearch slides it to
        // 0.
        searchBarOffset = ScreenUtils.getScreenWidth(this);
        searchBar.setTranslationX(searchBarOffset);

        searchButton = findViewById(R.id.iv_search);
        searchButton.setOnClickListener(this);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        searchInput = findViewById(R.id.et_search);
        searchInput.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        // While a transition runs, every click is ignored. When the preview is open, any click
        // only closes it, including a click on the mask, which has no case below.
        if (animating) {
            return;
        }
        if (detailShown) {
            hideDetail();
            return;
        }
        switch (v.getId()) {
            case R.id.iv_home: {
                finish();
                break;
            }
            case R.id.iv_search: {
                openSearch();
                break;
            }
            case R.id.iv_close: {
                closeSearch();
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        if (animating) {
            return;
        }
        detailShown = true;
        int[] position = new int[2];
        // Computed once: the grid's on-screen centre and the panel offset are cached from the
        // first tap and reused afterwards.
        if (startPoint == null) {
            startPoint = new Point();
            gridView.getLocationOnScreen(position);
            startPoint.x = position[0] + gridView.getWidth() / 2;
            startPoint.y = position[1] + gridView.getHeight() / 2;
            namePanelOffset = namePanel.getHeight() + getStatusBarHeight();
        }
        // pos indexes the current, possibly filtered list, which is what the adapter shows.
        IconItem icon = icons.get(pos);
        view.getLocationOnScreen(position);
        // The tapped tile's centre in screen coordinates, e.g. a 100-pixel-wide tile at x 40 gives
        // x 90.
        endPoint.x = position[0] + view.getWidth() / 2;
        endPoint.y = position[1] + view.getHeight() / 2;
        clickedView = view;
        showDetail(icon);
    }

    public final void showDetail(IconItem icon) {
        // Cleared only in the zoom's end callback, so input stays blocked until the preview has
        // fully opened.
        animating = true;
        Picasso.with(this).load(icon.getDrawable()).noFade().into(iconPreview);
        nameText.setText(icon.getName());
        maskView.setVisibility(View.VISIBLE);
        // The tile is hidden so the preview appears to lift out of the grid, while the grid fades
        // to 10% opacity.
        clickedView.setAlpha(0);
        SpringAnimUtils.animateAlpha(gridView, 1, 0.1f);
        SpringAnimUtils.zoomInFromPoint(iconPreview, endPoint, startPoint, new AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                animating = false;
            }
        });
        iconPreview.setVisibility(View.VISIBLE);
        SpringAnimUtils.animateTranslationY(namePanel, -namePanelOffset, 0);
    }

    public final void hideDetail() {
        animating = true;
        SpringAnimUtils.animateAlpha(gridView, 0.1f, 1);
        // State is reset in the end callback rather than here, so the tile, mask and preview stay
        // as they are until the zoom back finishes.
        SpringAnimUtils.zoomOutToPoint(iconPreview, startPoint, endPoint, new AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                clickedView.setAlpha(1);
                maskView.setVisibility(View.GONE);
                iconPreview.setVisibility(View.INVISIBLE);
                detailShown = false;
                animating = false;
            }
        });
        SpringAnimUtils.animateTranslationY(namePanel, 0, -namePanelOffset);
    }

    public final void closeSearch() {
        // Clearing the text triggers onTextChanged with an empty query, which restores the full
        // list if a filter was active.
        searchInput.setText("");
        SpringAnimUtils.animateTranslationX(searchBar, 0, searchBarOffset);
    }

    public final void openSearch() {
        SpringAnimUtils.animateTranslationX(searchBar, searchBarOffset, 0);
    }

    @Override
    public void onBackPressed() {
        if (animating) {
            return;
        }
        // Back closes the preview first and leaves the screen only on a later press.
        if (detailShown) {
            hideDetail();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {
        // Skips the background pass when the query is empty and the list already holds as many
        // icons as the full catalogue, since there is nothing to restore.
        if (TextUtils.isEmpty(s) && IconItem.allIcons.size() == icons.size()) {
            return;
        }
        final String query = s.toString();
        ExecutorProvider.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<IconItem> result = new ArrayList<>();
                if (TextUtils.isEmpty(query)) {
                    result.addAll(IconItem.allIcons);
                } else {
                    for (IconItem icon : IconItem.allIcons) {
                        // Case-insensitive substring match, so the query "cam" matches a name like
                        // "Camera".
                        if (icon.getName().toLowerCase().contains(query.toLowerCase())) {
                            result.add(icon);
                        }
                    }
                }
                // The result is built on the executor thread. The grid's list changes and the grid
                // is refreshed only on the handler's thread.
                handler.obtainMessage(1, result).sendToTarget();
            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {}

    /**
     * Reads the list it was given, not a copy; each cell loads its drawable through Picasso into a
     * recycled view.
     */
    public static class IconAdapter extends BaseAdapter {

        public Context context;
        public LayoutInflater inflater;
        public ArrayList<IconItem> icons;

        public IconAdapter(Context context, ArrayList<IconItem> icons) {
            this.context = context;
            this.icons = icons;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return icons == null ? 0 : icons.size();
        }

        @Override
        public Object getItem(int position) {
            return icons.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the id, so an icon's id changes when filtering moves it.
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IconItem icon = icons.get(position);
            ViewHolder holder;
            // A recycled view without a ViewHolder tag is treated like no view and inflated
            // afresh.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.item_icon, null);
                holder = new ViewHolder();
                holder.iconView = convertView.findViewById(R.id.iv_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Picasso.with(context).load(icon.getDrawable()).into(holder.iconView);
            return convertView;
        }

        public static class ViewHolder {

            public ImageView iconView;

        }
    }

}
