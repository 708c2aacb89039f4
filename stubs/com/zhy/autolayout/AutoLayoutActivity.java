// Stand-in for zhy AutoLayout (not served): a plain AppCompatActivity; layouts keep their given sizes.
package com.zhy.autolayout;

import androidx.appcompat.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
