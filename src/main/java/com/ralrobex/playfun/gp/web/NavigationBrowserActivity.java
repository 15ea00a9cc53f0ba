/*
 * Hosts the browser start page: a pager of quick-link tiles, a search bar, and a "more" popup
 * menu. The search bar appears when the search text is tapped, or straight away when the activity
 * is started with state 1. When the user presses Done, the text is checked: a whole web URL is
 * handed to WebBrowserActivity.visit, and anything else goes to
 * WebBrowserActivity.startSearchActivity; either way this activity then finishes. While the user
 * types, a text watcher runs the same URL test to swap the search icon and to show or hide the
 * clear button. initSearchViews must run before showSearchBar, because it fills the fields that
 * showSearchBar and the listeners use.
 */
package com.ralrobex.playfun.gp.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.playfun.gp.R;
import com.ralrobex.playfun.gp.common.BaseActivity;
import com.ralrobex.playfun.gp.util.KeyboardUtils;

import java.util.List;

public class NavigationBrowserActivity extends BaseActivity {
    private EditText searchInput;
    private ImageView clearImage;
    private RelativeLayout searchLayout;
    private ImageView searchIcon;
    /**
     * Intent extra key. The value 1 opens the search bar on launch; when the extra is missing it
     * reads as 0, which leaves the bar closed.
     */
    public static final String EXTRA_ACTIVITY_STATE = "extra_activity_state";

    /**
     * Builds a new popup on each call, using only the anchor view's context, which is why the
     * method can be static. All three entries just dismiss the popup.
     */
    public static void onMoreClick(View v) {
        final PopupWindow popupWindow = new PopupWindow(v.getContext());
        View menuLayout = LayoutInflater.from(v.getContext()).inflate(R.layout.browse_menu_layout, null);
        menuLayout.findViewById(R.id.browse_menu_bookmarks_llyt).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                }
        );
        View addShortcut = menuLayout.findViewById(R.id.browse_menu_add_shortcut_llyt);
        // The entry is hidden but keeps its listener, so making it visible again would only
        // dismiss the popup.
        addShortcut.setVisibility(View.GONE);
        addShortcut.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                }
        );
        View settings = menuLayout.findViewById(R.id.browse_menu_open_notify_llyt);
        settings.setVisibility(View.GONE);
        settings.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                }
        );

        popupWindow.setContentView(menuLayout);
        // The popup is told about touches outside its window, so a tap elsewhere can close it.
        popupWindow.setOutsideTouchable(true);
        // The popup drops down below the tapped view.
        popupWindow.showAsDropDown(v);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_navigation);
        // This must come before the state check below, because showSearchBar reads searchLayout
        // and searchInput, which are set here.
        initSearchViews();
        setupQuickLinkPager();

        findViewById(R.id.browser_safe_more_layout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onMoreClick(view);
                    }
                }
        );

        findViewById(R.id.browser_safe_search_tv).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showSearchBar();
                    }
                }
        );
        if (getIntent().getIntExtra(EXTRA_ACTIVITY_STATE, 0) == 1) {
            showSearchBar();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, NavigationBrowserActivity.class);
        context.startActivity(intent);
    }

    /**
     * Pass state 1 to open directly into the search bar.
     */
    public static void start(Context context, int state) {
        Intent intent = new Intent(context, NavigationBrowserActivity.class);
        intent.putExtra(EXTRA_ACTIVITY_STATE, state);
        context.startActivity(intent);
    }

    /**
     * GONE rather than INVISIBLE, so the clear button takes no space in the layout when hidden.
     */
    public void setVisibilityForClearImage(boolean visible) {
        clearImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showSearchBar() {
        // The guard keeps repeated taps from wiping text already typed or re-showing the keyboard
        // while the bar is open.
        if (searchLayout.getVisibility() != View.VISIBLE) {
            searchLayout.setVisibility(View.VISIBLE);
            searchInput.setText("");
            searchInput.requestFocus();
            KeyboardUtils.showKeyboard(searchInput);
        }
    }

    /**
     * One listener serves the three search-bar regions and dispatches on the view id. It is
     * registered in initSearchViews.
     */
    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.browser_safe_search_clear_layout:
                    clearInput(v);
                    break;
                case R.id.browser_safe_search_touch_layout:
                    closeSearch(v);
                    break;
                case R.id.browser_safe_search_icon_layout:
                    onIconClicked(v);
                default:
            }
        }

        private void clearInput(View v) {
            // Clearing the text also fires the text watcher, which switches the icon back to the
            // non-URL icon.
            searchInput.setText("");
            setVisibilityForClearImage(false);
        }

        private void closeSearch(View v) {
            // The typed text stays in place here; showSearchBar empties it the next time the bar
            // opens.
            searchLayout.setVisibility(View.GONE);
            KeyboardUtils.hideKeyboard(searchInput);
        }

        private void onIconClicked(View v) {

        }
    };

    private void initSearchViews() {
        searchLayout = findViewById(R.id.browser_safe_search_layout);

        searchInput = findViewById(R.id.browser_safe_search_etv);
        // The IME is set to DONE so that the action check in the listener below matches the
        // keyboard's action key.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchInput.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            // addLinks adds link spans to the field's text as a side effect and
                            // returns true if any web URL is found anywhere in it. Text that is a
                            // web URL as a whole is visited directly; anything else, including
                            // empty text and words around a URL, goes to search.
                            boolean hasLink = Linkify.addLinks(searchInput.getText(), Linkify.WEB_URLS)
                                    && Patterns.WEB_URL.matcher(searchInput.getText().toString().trim()).matches();
                            // Both branches finish this activity, so pressing back from the
                            // browser skips this page. For example, "example.com" is visited,
                            // while "news example.com" is searched.
                            if (!hasLink) {
                                WebBrowserActivity.startSearchActivity(NavigationBrowserActivity.this,
                                        searchInput.getText().toString());
                                finish();
                            } else {
                                WebBrowserActivity.visit(NavigationBrowserActivity.this,
                                        searchInput.getText().toString());
                                finish();
                            }
                            KeyboardUtils.hideKeyboard(searchInput);
                            // Returning true consumes the action; any other action returns false
                            // and gets the default handling.
                            return true;
                        }
                        return false;
                    }
                }
        );
        searchInput.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // This is the same two-part test as the Done handler, so the icon previews
                        // which path Done will take. For example, "example.com" shows the web
                        // icon, and "example.com news" shows the search icon.
                        if (Linkify.addLinks(searchInput.getText(), Linkify.WEB_URLS)
                                && Patterns.WEB_URL.matcher(searchInput.getText().toString().trim()).matches()) {
                            searchIcon.setImageResource(R.drawable.browser_safe_search_web_icon);
                        } else {
                            searchIcon.setImageResource(R.drawable.browser_safe_search_bing_icon);
                        }
                        // An empty field hides the clear button, and any text shows it.
                        setVisibilityForClearImage(!TextUtils.isEmpty(s));
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                }
        );

        // These fields are assigned after the listeners are registered, which works because the
        // listeners read them only when they fire, and no text change happens before this point.
        searchIcon = findViewById(R.id.browser_safe_search_icon_img);
        clearImage = findViewById(R.id.browser_safe_search_clear_img);
        findViewById(R.id.browser_safe_search_touch_layout).setOnClickListener(searchClickListener);
        findViewById(R.id.browser_safe_search_clear_layout).setOnClickListener(searchClickListener);
        findViewById(R.id.browser_safe_search_icon_layout).setOnClickListener(searchClickListener);
    }

    private void setupQuickLinkPager() {
        // The grid is built in code, and this single instance is reused each time the pager
        // creates page 0.
        final RecyclerView recyclerView = new RecyclerView(this);

        List<SafeSite> safeSites = SafeSite.getSites();
        // Quick links are laid out four per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(new QuickLinkAdapter(this, safeSites));
        ViewPager viewPager = findViewById(R.id.browse_navigation_viewpager);

        viewPager.setAdapter(new PagerAdapter() {
                                 @Override
                                 public int getCount() {
                                     // The pager reports two pages. Only page 0 gets content; for
                                     // other positions instantiateItem adds nothing and returns
                                     // null.
                                     return 2;
                                 }

                                 @Override
                                 public boolean isViewFromObject(View view, Object object) {
                                     // The key object returned from instantiateItem is the view
                                     // itself, so an identity check is enough.
                                     return view == object;
                                 }

                                 @Override
                                 public Object instantiateItem(ViewGroup container, int position) {
                                     if (position == 0) {
                                         // Adding the same RecyclerView again works only because
                                         // destroyItem removes it from the container first.
                                         container.addView(recyclerView);
                                         return recyclerView;
                                     }
                                     return null;
                                 }


                                 @Override
                                 public void destroyItem(ViewGroup viewContainer, int position, Object object) {
                                     viewContainer.removeView((View) object);
                                 }
                             }
        );
    }
}
