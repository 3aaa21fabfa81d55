/*
 * Drives ARouterUtils's navigation helpers against the routes that Example.start registers.
 * Through Robolectric's record of started activities, it checks which page each helper opens and
 * with which extras. It also checks the provider lookups and what happens on an empty path, a path
 * without a leading slash and unparseable action JSON, in both debuggable and non-debuggable
 * builds.
 */
package com.ralrotix.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.alibaba.android.arouter.exception.HandlerException;
import com.ralrotix.base.example.Example;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ARouterUtilsTest {
    /**
     * An action for the detail page whose data carries a keyword and an api_id; the launch tests
     * use it.
     */
    private static final String DETAIL = "{\"launch\":\"/goods/DetailActivity\",\"launchParams\":"
            + "{\"environment\":\"prod\",\"data\":{\"keyword\":\"tea\",\"api_id\":\"12\"}}}";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Example.start(app);
    }

    /**
     * Takes the next started intent, asserts that it targets the given page and returns its
     * extras; if nothing started, the null intent fails the call.
     */
    private Bundle opened(Class<?> page) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return intent.getExtras();
    }

    @Test
    public void launchesActionWithItsJson() {
        ARouterUtils.launchAction(DETAIL);
        // launchAction hands the page the raw JSON string, unchanged, as its action extra.
        assertEquals(DETAIL, opened(Example.DetailActivity.class).getString("action"));
    }

    @Test
    public void launchesSearchWithKeyword() {
        ARouterUtils.launchSearch(DETAIL);
        Bundle extras = opened(Example.SearchActivity.class);
        // launchSearch maps data.keyword to ExtraData, data.api_id to apiId and environment to
        // environment, and sets autoSkip to true for this action.
        assertEquals("tea", extras.getString("ExtraData"));
        assertEquals("12", extras.getString("apiId"));
        assertEquals("prod", extras.getString("environment"));
        assertTrue(extras.getBoolean("autoSkip"));

        ARouterUtils.launchSearch("{\"launch\":\"/search/SearchActivity\"}");
        extras = opened(Example.SearchActivity.class);
        assertNull(extras.getString("ExtraData"));
        // The default true in getBoolean means this passes only if autoSkip was actually put as
        // false.
        assertFalse(extras.getBoolean("autoSkip", true));
    }

    @Test
    public void opensPagesAndFindsServices() {
        ARouterUtils.launchHomeTab("mine");
        assertEquals("mine", opened(Example.MainActivity.class).getString("tabName"));
        ARouterUtils.launchWebActivity("https://example.com/a");
        assertEquals("https://example.com/a", opened(Example.CommWebActivity.class).getString("url"));
        ARouterUtils.navigation("/goods/DetailActivity?id=42", app);
        // The id query fills the id extra as a string, through the params in Example's detail
        // route.
        assertEquals("42", opened(Example.DetailActivity.class).getString("id"));

        assertTrue(ARouterUtils.newAccountService() instanceof Example.AccountService);
        assertTrue(ARouterUtils.newAdverService() instanceof Example.AdverService);
        assertTrue(ARouterUtils.newIMallService() instanceof Example.MallService);
        assertTrue(ARouterUtils.newIMainService() instanceof Example.MainService);
    }

    @Test
    public void handlesEmptyAndBrokenRoutes() {
        // Clearing FLAG_DEBUGGABLE makes TestUtil.isDebugMode false, so bad paths open nothing and
        // show no toast.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        ARouterUtils.navigation("", app);
        // ARouter can't take a group from a path without a leading slash.
        ARouterUtils.navigation("main/MainActivity", app);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());

        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ARouterUtils.navigation("main/MainActivity", app);
        // In a debuggable build the failure shows a toast that starts with the path and a colon.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("main/MainActivity:"));
        // navigationPath lets ARouter's HandlerException through instead of showing a toast.
        assertThrows(HandlerException.class, () -> ARouterUtils.navigationPath("main/MainActivity"));

        // Truncated JSON can't be read as an Action, so launchAction shows the not-supported toast
        // instead of opening a page.
        ARouterUtils.launchAction("{\"launch\":");
        assertEquals("功能暂不支持，敬请期待！", ShadowToast.getTextOfLatestToast());
    }
}
