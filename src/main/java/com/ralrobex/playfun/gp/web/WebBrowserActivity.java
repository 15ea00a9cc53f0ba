/*
 * Runs a one-page browser screen. An intent carries either keywords to search or a URL to open;
 * handleIntent sends them through search or loadInput into loadPage, which loads the WebView and
 * syncs the title text, back/forward arrows and bookmark icon. A listener registered on X5WebView
 * tracks page state and progress, animates the progress bar and swaps the refresh and stop icons
 * as pages start and finish. Three click listeners dispatch by view id for the URL bar, the bottom
 * navigation bar and the search overlay. onCreate must look up every view before handleIntent
 * runs, because loadPage uses them.
 */
package com.ralrobex.playfun.gp.web;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.playfun.gp.R;
import com.ralrobex.playfun.gp.common.BaseActivity;
import com.ralrobex.playfun.gp.util.DeviceInfo;
import com.ralrobex.playfun.gp.util.KeyboardUtils;
import com.ralrobex.playfun.gp.view.X5WebView;

public class WebBrowserActivity extends BaseActivity {

    /**
     * Value of the "extra_flag" extra that asks for a search; visit sends 2, and any other value,
     * including the -1 default for a missing extra, is treated as a URL.
     */
    public static final int FLAG_SEARCH=1;
    public static final String EXTRA_TARGET_URL="extra_target_url";
    /**
     * Page states held in the listener's pageState: 0 loading, 1 loaded, 2 SSL error, 3 other
     * error.
     */
    public static final int LOADING_START = 0;
    public static final int LOADING_SUCCESS = LOADING_START + 1;
    public static final int SSL_ERROR = LOADING_START + 2;
    public static final int NORMAL_ERROR = LOADING_START + 3;
    private ValueAnimator progressAnimator;
    private ProgressBar progressBar;
    private ImageView stopIcon;
    private ImageView refreshIcon;
    private TextView urlText;
    private EditText searchInput;
    private ImageView searchIcon;
    private ImageView searchClearIcon;
    private ImageView backIcon;
    private ImageView goIcon;
    private ImageView bookmarkIcon;
    private ImageView siteIcon;
    private RelativeLayout searchLayout;
    private LinearLayout settingsLayout;
    private X5WebView webView;
    /**
     * Updated by loadPage, onPageStarted and onPageFinished; used to reload, to toggle bookmarks
     * and in the SSL warning text.
     */
    private String currentUrl;
    private static final String TAG = WebBrowserActivity.class.getSimpleName();
    private String currentTitle;
    private boolean bookmarkFlag;

    public void setVisibilityForClearImage(boolean visibility){
        searchClearIcon.setVisibility(visibility?View.VISIBLE:View.GONE);
    }

    /**
     * Flag 2 is not FLAG_SEARCH, so handleIntent opens the string as a URL.
     */
    public static void visit(Context context, String url){

        Intent intent=new Intent(context,WebBrowserActivity.class);
        intent.putExtra("extra_flag",2);
        intent.putExtra(EXTRA_TARGET_URL,url);
        context.startActivity(intent);
    }

    /**
     * The keywords travel in the URL extra, but FLAG_SEARCH makes handleIntent build a search URL
     * from them.
     */
    public static void startSearchActivity(Context context, String keywords){
        Intent intent=new Intent(context,WebBrowserActivity.class);
        intent.putExtra("extra_flag",FLAG_SEARCH);
        intent.putExtra(EXTRA_TARGET_URL,keywords);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history; on the first page it wipes browsing data and
        // leaves through ClearIngActivity instead of just closing.
        if(webView!=null&&webView.canGoBack()){
            webView.goBack();
        }else {
            clearBrowserData(null);
        }
    }

    /**
     * loadPage calls this right after loadUrl, and onPageFinished calls it again so the arrows
     * match the history once the page has loaded.
     */
    private void updateNavButtons() {
        updateBackIcon(webView.canGoBack());
        updateForwardIcon(webView.canGoForward());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_web);

        Toolbar toolbar=this.findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);

        initTopViews();

        initBrowseBar();

        initSearchBar();
        // Must be set before handleIntent, which loads the first page through this view.
        webView=findViewById(R.id.webView);
        // Registered before the first load so its start, progress and finish callbacks reach this
        // screen.
        X5WebView.setX5WebViewListener(webViewListener);
        handleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so handleIntent reads the new extras, not those the activity
        // was first started with.
        setIntent(intent);
        handleIntent();
    }

    private void initTopViews() {

        //头部
        siteIcon=findViewById(R.id.browser_icon_img);
        urlText=findViewById(R.id.browser_url_editView);
        stopIcon=findViewById(R.id.browser_search_close_img);
        refreshIcon=findViewById(R.id.browser_search_refresh_img);
        settingsLayout=findViewById(R.id.browser_search_setting_llyt);
        // All five top views share one listener that branches on the view id.
        settingsLayout.setOnClickListener(urlBarClickListener);
        stopIcon.setOnClickListener(urlBarClickListener);
        refreshIcon.setOnClickListener(urlBarClickListener);
        urlText.setOnClickListener(urlBarClickListener);
        siteIcon.setOnClickListener(urlBarClickListener);
    }

    private void initBrowseBar() {
        //底部
        progressBar=findViewById(R.id.browser_progress_bar);
        backIcon=findViewById(R.id.browse_back_img);
        goIcon=findViewById(R.id.browse_forward_img);
        bookmarkIcon=findViewById(R.id.browse_add_bookmarks_img);
        findViewById(R.id.browse_back_llyt).setOnClickListener(navClickListener);
        findViewById(R.id.browse_forward_llyt).setOnClickListener(navClickListener);
        findViewById(R.id.browse_clean_llyt).setOnClickListener(navClickListener);
        findViewById(R.id.browse_add_bookmarks_llyt).setOnClickListener(navClickListener);
        findViewById(R.id.browse_home_llyt).setOnClickListener(navClickListener);
    }

    private void initSearchBar() {
        searchLayout=findViewById(R.id.browser_safe_search_layout);

        searchInput=findViewById(R.id.browser_safe_search_etv);
        // Makes the keyboard's action key send IME_ACTION_DONE, the only action the listener below
        // handles.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Done key: Linkify.addLinks returns true when the text holds a web URL; text that is a web
        // URL as a whole is loaded directly and anything else is searched. It also adds link spans
        // to the editable.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId==EditorInfo.IME_ACTION_DONE){

                    if(!Linkify.addLinks(searchInput.getText(),Linkify.WEB_URLS)
                            ||!Patterns.WEB_URL.matcher(searchInput.getText().toString().trim()).matches()){
                        search(searchInput.getText().toString());
                    }else{
                        loadInput(searchInput.getText().toString());
                    }
                    // The keyboard closes on either branch, and returning true tells the system
                    // the Done key was handled.
                    KeyboardUtils.hideKeyboard(searchInput);
                    return true;
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Web icon when the text is a URL, search icon otherwise; the clear button
                // shows only for non-empty text. searchIcon is found below, but this runs only on
                // later edits.
                if(!Linkify.addLinks(searchInput.getText(),Linkify.WEB_URLS)
                        ||!Patterns.WEB_URL.matcher(searchInput.getText().toString().trim()).matches()){
                    searchIcon.setImageResource(R.drawable.browser_safe_search_bing_icon);
                }else{
                    searchIcon.setImageResource(R.drawable.browser_safe_search_web_icon);
                }
                setVisibilityForClearImage(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchIcon=findViewById(R.id.browser_safe_search_icon_img);
        searchClearIcon=findViewById(R.id.browser_safe_search_clear_img);

        // Tapping the empty area closes the overlay, the clear area empties the text and the icon
        // area goes to onIconClick.
        findViewById(R.id.browser_safe_search_touch_layout).setOnClickListener(searchClickListener);
        findViewById(R.id.browser_safe_search_clear_layout).setOnClickListener(searchClickListener);
        findViewById(R.id.browser_safe_search_icon_layout).setOnClickListener(searchClickListener);

    }

    /**
     * Common end point for searches and typed URLs: hides the search overlay, loads the page and
     * shows the given title until onReceivedTitle replaces it with the page's own.
     */
    private void loadPage(String url, String title){
        Log.e(TAG,"load Url :"+url);
        searchLayout.setVisibility(View.GONE);
        this.currentUrl=url;
        webView.loadUrl(this.currentUrl);
        updateNavButtons();
        this.currentTitle=title;
        urlText.setText(currentTitle);
        // The icon is set from storage by exact URL; onPageStarted checks again with the URL the
        // page really starts at.
        updateBookmarkIcon(BookmarkManager.isBookmarked(url));

    }

    private void search(String url) {
        // The keyword is both the encoded query and the shown title, e.g. "red shoes" loads
        // ...&q=red%20shoes while the bar reads "red shoes".
        loadPage(buildSearchUrl(url), url);
    }

    private String buildSearchUrl(String keyword) {
        // Uri.encode escapes spaces and reserved characters; a null keyword becomes an empty query
        // rather than the text "null".
        String url = "http://www.searchthis.com/web?mgct=sb&o=YOUR_PARTNER_ID&q={query}"
                .replace("{query}", Uri.encode(keyword == null ? "" : keyword));
        // Each optional placeholder is swapped only when the template contains it, with the device
        // locale or the device id from DeviceInfo.
        if (url.contains("{local}")) {
            url = url.replace("{local}", DeviceInfo.getLocale(this));
        }
        if (url.contains("{aid}")) {
            url = url.replace("{aid}", DeviceInfo.getDeviceId(this));
        }

        if (url.contains("{device_id}")) {
            url = url.replace("{device_id}", DeviceInfo.getDeviceId(this));
        }
        return url;
    }

    private void handleIntent(){
        int flag=getIntent().getIntExtra("extra_flag",-1);
        if(flag==FLAG_SEARCH){
            search(getIntent().getStringExtra(EXTRA_TARGET_URL));
        }else{
            String inputUrl=getIntent().getStringExtra(EXTRA_TARGET_URL);
            if(TextUtils.isEmpty(inputUrl)){
                // Falls back to the intent's data URI, as when the activity is opened for a link
                // from another app.
                inputUrl=getIntent().getDataString();
            }
            loadInput(inputUrl);
        }
    }

    /**
     * url must not be null, since contains is called on it; whatever string arrives is also used
     * as the first title.
     */
    private void loadInput(String url) {
        if(!url.contains("http://")&&!url.contains("https://")){
            url="http://"+url;
        }
        loadPage(url, url);
    }

    // 根据当前网页是否为书签更新图标
    private void updateBookmarkIcon(boolean flag) {
        if (flag) {
            bookmarkIcon.setImageResource(R.drawable.browse_search_bookmarks_press);
        } else {
            bookmarkIcon.setImageResource(R.drawable.browse_search_bookmarks_normal);
        }
    }

    /**
     * 更新左箭头的颜色
     */
    private void updateBackIcon(boolean flag) {
        if (flag) {
            backIcon.setImageResource(R.drawable.browse_search_back_click);
        } else {
            backIcon.setImageResource(R.drawable.browse_search_back_no_click);
        }
    }

    private void updateForwardIcon(boolean flag) {
        if (flag) {
            goIcon.setImageResource(R.drawable.browse_search_enter_click);
        } else {
            goIcon.setImageResource(R.drawable.browse_search_enter_no_click);
        }
    }

    // 清除网页数据并跳转到清理页面
    private void clearBrowserData(View view) {
        // Clears web storage for all origins, the WebView cache including disk files, and its
        // back/forward history, then finishes so the page cannot be returned to.
        WebStorage.getInstance().deleteAllData();
        webView.clearCache(true);
        webView.clearHistory();
        startActivity(new Intent(this, ClearIngActivity.class));
        finish();
    }

    /**
     * One listener instance per activity; its fields carry state between callbacks of successive
     * page loads.
     */
    private  X5WebView.X5WebViewListener webViewListener=new X5WebView.X5WebViewListener(){

        // Starts at 0, which equals LOADING_START.
        int pageState;
        int progress;
        // Stops a second dialog from opening while one is showing for earlier SSL errors; each
        // dialog button resets it.
        boolean sslWarningShown;

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            pageState = NORMAL_ERROR;
            onPageStateChanged();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            int code = error.getPrimaryError();
            Log.e(TAG, code + "," + error.getCertificate().toString());
            // Only the first SSL error while no dialog is showing opens one; later errors in that
            // time only record the SSL_ERROR state.
            if (!sslWarningShown) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WebBrowserActivity.this);
                builder.setTitle("Warning! Your connection is not secure.");
                builder.setMessage("You attempted to reach " + currentUrl + ", but the server presented "
                        + "a certificate issued by entity that is no trusted by your device' system.\n"
                        + "You should not proceed. especially if you have never seen this warning before for this site");
                builder.setPositiveButton("Proceed anyway",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sslWarningShown = false;
                                // Lets the WebView continue loading despite the certificate error.
                                handler.proceed();
                                dialog.dismiss();
                            }
                        });
                builder.setNegativeButton("Back to home",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sslWarningShown = false;
                                // Stops the load, then wipes data and leaves the screen just as
                                // the clean button does.
                                handler.cancel();
                                dialog.dismiss();
                                clearBrowserData(null);
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
            pageState = SSL_ERROR;
            onPageStateChanged();
            // The dialog does not block, so this runs right after show(), before the user picks a
            // button.
            sslWarningShown = true;
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResp){
            pageState = NORMAL_ERROR;
            onPageStateChanged();
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // Moves to success only when no error was recorded during this load; an error state
            // lasts until the next onPageStarted.
            if (pageState == LOADING_START) {
                pageState = LOADING_SUCCESS;
                onPageStateChanged();
            }
            // Pushes progress to 100 so the bar fills and hides even if the engine never reported
            // 100; it is ignored when 100 was already stored.
            onProgressChanged(view,100);
            // Keeps the URL of the page that actually finished, which can differ from the
            // requested one after redirects.
            currentUrl = url;

            if (view != null) {
                updateNavButtons();
            }

            // Loading is over, so refresh is shown and stop is hidden.
            setRefreshStopVisibility(true);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            Log.e(TAG,""+title);
            // The page's own title replaces the placeholder title, and onBookmarkClick later saves
            // it as currentTitle.
            urlText.setText(title);
            currentTitle = title;
        }

        private void onPageStarted() {
        }

        /**
         * 页面读取状态改变
         */
        private void onPageStateChanged() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // The guard reads the stored progress, not newProgress. Once 100 is stored, later
            // calls are ignored until onPageStarted resets it to 0.
            if (progress < 100) {
                this.progress=newProgress;
                animateProgress(this.progress);
                // Reaching 100 marks success, unless an error already changed the state.
                if(this.progress==100&& pageState == LOADING_START) {
                    pageState = LOADING_SUCCESS;
                    onPageStateChanged();
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Resets the per-page state for the new load: loading state, progress 0 and the
            // current URL.
            pageState=LOADING_START;
            this.progress=0;
            currentUrl=url;
            // Set directly, without animation, so the next animateProgress starts from 0, since
            // each animation begins at the bar's current value.
            progressBar.setProgress(this.progress);
            onPageStarted();
            Log.e(TAG,url);
            // Checked again for every navigation, including links followed inside the page.
            updateBookmarkIcon(BookmarkManager.isBookmarked(url));
            setRefreshStopVisibility(false);
        }
    };

    /**
     * Refresh and stop never show together: true shows refresh and hides stop, false the reverse.
     */
    private void setRefreshStopVisibility(boolean flag) {
        refreshIcon.setVisibility(flag?View.VISIBLE:View.GONE);
        stopIcon.setVisibility(flag?View.GONE:View.VISIBLE);
    }

    /**
     * The previous animator is cancelled so two animations cannot drive the bar at once. Each run
     * moves from the bar's current value to the target over 1000 ms, e.g. 30 to 70 in one second.
     * The bar is hidden when a run toward 100 or more ends; the previous run's listeners are
     * removed before it is cancelled, so its end cannot hide the bar of the new run.
     */
    private void animateProgress(final int progress){
        if(progressBar.getVisibility() == View.GONE){
            // The bar was hidden when the previous run reached 100, so a new load shows it again.
            progressBar.setVisibility(View.VISIBLE);
        }
        if(progressAnimator != null){
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofFloat(
                progressBar.getProgress(), progress);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float)animation.getAnimatedValue();
                // The animated float is truncated, e.g. 69.8 shows as 69.
                progressBar.setProgress((int)value);
            }
        });
        progressAnimator.setDuration(1000);
        progressAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Tests the target this run was started with, not the current animated value.
                if(progress >= 100){
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        progressAnimator.start();
    }

    private View.OnClickListener searchClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.browser_safe_search_icon_layout:
                    // 搜索图标
                    onIconClick(v);
                    break;
                case R.id.browser_safe_search_clear_layout:
                    // 取消
                    clearSearchText(v);
                    break;
                case R.id.browser_safe_search_touch_layout:
                    // 搜索块空白区域
                    closeSearch(v);
                    break;
            }
        }

        /**
         * 图标点击事件
         *
         * @param view
         */
        private void onIconClick(View view) {

        }

        /**
         * 取消文字
         *
         * @param view
         */
        private void clearSearchText(View view) {

            // setText("") also fires the text watcher, which hides the clear button; the direct
            // call below does the same.
            searchInput.setText("");
            setVisibilityForClearImage(false);
        }

        private void closeSearch(View view) {
            // Closes the overlay without loading anything, so the page underneath stays as it was.
            searchLayout.setVisibility(View.GONE);
            KeyboardUtils.hideKeyboard(searchInput);
        }
    };

    private View.OnClickListener navClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.browse_back_llyt:
                    onBackClick(v);
                    break;
                case R.id.browse_forward_llyt:
                    onForwardClick(v);
                    break;
                case R.id.browse_clean_llyt:
                    clearBrowserData(v);
                    break;
                case R.id.browse_add_bookmarks_llyt:
                    onBookmarkClick(v);
                    break;
                case R.id.browse_home_llyt:
                    // Goes to the navigation screen and finishes without wiping browsing data,
                    // unlike pressing back on the first page.
                    NavigationBrowserActivity.start(WebBrowserActivity.this);
                    finish();
                    break;
            }
        }

        /**
         * 收藏书签
         *
         * @param view
         */
        private void onBookmarkClick(View view) {
            // 添加本地缓存
            if (!BookmarkManager.isBookmarked(currentUrl)) {
                // Toggles by URL: adds the current page if it is not stored, otherwise removes it;
                // an empty title falls back to the text shown in the URL bar.
                if (TextUtils.isEmpty(currentTitle)) {
                    currentTitle = urlText.getText().toString();
                }
                BookmarkManager.addBookmark(currentTitle, currentUrl, bookmarkFlag);
                updateBookmarkIcon(true);
            } else {
                // The icon changes before the stored list is rewritten, so the display flips even
                // though removal reads and writes the whole list.
                updateBookmarkIcon(false);
                BookmarkManager.removeBookmark(currentUrl);
            }
        }

        /**
         * 后退
         *
         * @param view
         */
        private void onBackClick(View view) {
            // Unlike the system back key, this does nothing on the first page.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            }
        }

        /**
         * 前进
         *
         * @param view
         */
        private void onForwardClick(View view) {
            if (webView != null && webView.canGoForward()) {
                webView.goForward();

            }
        }

    };

    private View.OnClickListener urlBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves the URL text, stop, refresh, site icon and settings area, picked
            // by view id.
            switch (v.getId()){
                case R.id.browser_url_editView:
                    //搜索输入框获取焦点
                    focusUrlEdit();
                    break;
                case R.id.browser_search_close_img:
                    //停止加载
                    stopPageLoading();
                    break;
                case R.id.browser_search_refresh_img:
                    //刷新
                    reloadPage();
                    break;
                case R.id.browser_icon_img:
                    //弹出菜单
                    showPopupMenu(v);
                    break;
                case R.id.browser_search_setting_llyt:
                    openMoreMenu(v);
                    break;
            }
        }

        private void reloadPage(){
            if(webView!=null){
                // Loads currentUrl again rather than reloading, so it fetches the URL last
                // recorded by loadPage or the page callbacks.
                webView.loadUrl(currentUrl);
            }
        }

        private void stopPageLoading(){
            // Halts the current load; the refresh and stop icons change only through the page
            // callbacks.
            webView.stopLoading();
        }

        private void focusUrlEdit(){
            // Opens the overlay only if it is hidden, prefilled with the current URL so it can be
            // edited and opened again with Done.
            if(searchLayout.getVisibility()!=View.VISIBLE) {
                searchLayout.setVisibility(View.VISIBLE);
                searchInput.setText(currentUrl);
                searchInput.requestFocus();
                KeyboardUtils.showKeyboard(searchInput);
            }
        }

        private void showPopupMenu(View anchor){
            PopupWindow popupWindow=new PopupWindow();
        }

        private void openMoreMenu(View v){
            // Hands the tapped view to NavigationBrowserActivity's static onMoreClick.
            NavigationBrowserActivity.onMoreClick(v);
        }

    };
}
