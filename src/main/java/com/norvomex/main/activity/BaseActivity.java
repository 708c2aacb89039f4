package com.norvomex.main.activity;

import com.zhy.autolayout.AutoLayoutActivity;

/**
 * Common base of the ad, login, player, pay and user-centre screens. They set their layout, bind
 * their views and report their statistics themselves.
 */
public class BaseActivity extends AutoLayoutActivity {
}
