/*
 * Loads text and bitmaps for frame animations, from the file system when the path contains
 * AppConst.SDPATH and from the app's assets otherwise, through the shared resources field. Text is
 * decoded with a charset chosen from its first bytes, and parseDataByUrl splits it on commas into
 * the list that MovieClip reads. Design coordinates become screen pixels by scaling with
 * AppConst.X_DENSITY and Y_DENSITY, and the layout helpers turn those scaled rectangles into
 * RelativeLayout parameters whose margins place a view. Every method is static.
 */
package com.norvomex.main.common.animation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class AnimUtil {

    /**
     * 将路径指定的文件内容读取为字符串
     * @param url	文件路径
     * @return	返回读取后的字符串, 读取失败则返回null
     */
    public static String getStrFromFile(String url) {
        String s = null;
        // Paths containing AppConst.SDPATH are read as files and all others as asset paths, so a
        // null url fails with a NullPointerException here.
        if(url.indexOf(AppConst.SDPATH)>-1){
            File f = new File(url);
            if (f.exists()) {
                FileInputStream fis;
                try {
                    fis = new FileInputStream(f);
                    try {
                        // The whole file is read, then decoded at once. An empty file gives ""
                        // (zero bytes decoded). A missing file or an IOException leaves s as null.
                        byte[] data = readAll(fis);
                        s = byteToString(data, data.length);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                }
            }
        }else{
            try {
                InputStream is = null;
                is = resources.getAssets().open(url);
                byte[] data;
                try {
                    data = readAll(is);
                } finally {
                    is.close();
                }
                // 空文件按长度0处理

                s = byteToString(data, data.length);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return s;
    }

    /** Reads the stream to its end, 4096 bytes at a time. */
    private static byte[] readAll(InputStream is) throws IOException {
        // An empty stream yields a zero-length array, not null, which byteToString decodes to an
        // empty string.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = is.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    /**
     * Returns null for a null path, for a file that does not exist, or when decoding fails; an
     * IOException from opening an asset also yields null, but one from close after a successful
     * decode still returns the bitmap.
     */
    public static Bitmap createBitMap(String relativeUrl) {
        Bitmap bm = null;
        if(relativeUrl==null){
            LogUtil.e("AnimUtil", "createBitMap relativeUrl is null");
            return null;
        }
        try {
            if(relativeUrl.indexOf(AppConst.SDPATH)>-1){
                File f = new File(relativeUrl);
                if (f.exists()) {
                    bm = BitmapFactory.decodeFile(relativeUrl);
                }
            }else{
                InputStream is = resources.getAssets().open(relativeUrl);
                try {
                    bm = BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                }
            }
            return bm;
        } catch (IOException e) {
            return bm;
        }
    }

    /**
     * The text is split on commas with no trimming; String.split drops trailing empty entries, so
     * "a,b," gives [a, b], while an empty file gives a list holding one empty string. A failed
     * read logs a warning and returns null, not an empty list.
     */
    public static Vector<String> parseDataByUrl(String str){
        String data[] = null;
        Vector<String> list=new Vector<String>();
        boolean flag;
        String s=getStrFromFile(str);
        if (s!=null) {
            data = s.split(",");
            for (int i = 0; i < data.length; i++) {
                list.add(data[i]);
            }
        }
        flag=(s==null) ? false : true;
        if (!flag) {
            Log.w("parseDataByUrl", "parseDataByUrl fail "+str);
            return null;
        }
        return list;
    }
    /**
     * Decodes a raw resource with the requested pixel config; the finally block closes the stream
     * whether or not decoding throws, and a close failure is only printed.
     */
    public static Bitmap createBitMap(Context context, int resId, Bitmap.Config conf) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = conf;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is,null,opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 创建按钮StateListDrawable
     */
    public static StateListDrawable createStateListDrawable(String normalPic, String mousePressedPic, String focusPic) {

        // A null path leaves that state's drawable null; a path that fails to load still gets a
        // BitmapDrawable, wrapping a null bitmap.
        BitmapDrawable normalPicBD = null;
        if (normalPic!=null) {
            Bitmap bm = createBitMap(normalPic);
            normalPicBD = new BitmapDrawable(bm);
        }

        BitmapDrawable mousePressedPicBD = null;
        if (mousePressedPic!=null) {
            Bitmap bm = createBitMap(mousePressedPic);
            mousePressedPicBD = new BitmapDrawable(bm);
        }

        BitmapDrawable focusPicBD = null;
        if (focusPic!=null) {
            Bitmap bm = createBitMap(focusPic);
            focusPicBD = new BitmapDrawable(bm);
        }

        // StateListDrawable uses the first added state set that matches the view's states, so the
        // order below matters: a view both focused and pressed shows the focus image, and the
        // empty set added last is the fallback for any other state.
        StateListDrawable bd = new StateListDrawable();
        bd.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, focusPicBD);
        bd.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, mousePressedPicBD);
        bd.addState(new int[]{android.R.attr.state_focused}, focusPicBD);
        bd.addState(new int[]{android.R.attr.state_pressed}, mousePressedPicBD);
        bd.addState(new int[]{android.R.attr.state_enabled}, normalPicBD);
        bd.addState(new int[]{}, normalPicBD);

        return bd;
    }
    /**
     * 将2进制数组中的字符按照指定的编码转入成string
     * @param by	要转换的2进制数组对象
     * @param count	数组中参与转换的子元素的个数
     * @return	转换后生成的字符串, 如果有异常发生则返回null
     */
    private static String byteToString(byte[] by, int count){
        String res;
        if(by==null) {
            return null;
        }
        // Copies the first count bytes, so count must not exceed by.length or the loop throws
        // ArrayIndexOutOfBoundsException.
        byte[] realBuffer = new byte[count];
        for(int i=0;i<count;i++){
            realBuffer[i]=by[i];
        }
        try {
            // If the chosen charset is not supported, the exception is printed and null is
            // returned instead of a string.
            res = new String(realBuffer,codetype(realBuffer));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            res = null;
        }
        return res;
    }

    /**
     * 检测字节数组编码信息
     * @param bt	需要检测的字节数组
     * @return	字节数组的编码格式名
     */
    private static String codetype(byte[] bt) {
        // Looks for a byte-order mark; Java bytes are signed, so -1, -2, -17, -69 and -65 are FF,
        // FE, EF, BB and BF. FF FE gives "UTF-16", FE FF gives "UNICODE" and EF BB BF gives
        // "UTF-8"; input shorter than three bytes, or with no match, falls back to "GB2312".
        if (bt.length<3) {
            return "GB2312";
        }
        byte[] data = new byte[3];
        System.arraycopy(bt, 0, data, 0, 3);
        if (data[0]==-1) {
            if (data[1]==-2) {
                return "UTF-16";
            }
        }else if (data[0]==-2) {
            if (data[1]==-1) {
                return "UNICODE";
            }
        }else if (data[0]==-17) {
            if (data[1]==-69) {
                if (data[2]==-65) {
                    return "UTF-8";
                }
            }
        }
        return "GB2312";
    }
    /**
     * 按屏幕密度缩放矩形
     * @param rect 原始矩形
     * @return 缩放后的矩形
     */
    public static Rect genRealRect(Rect rect){
        Rect mRect = new Rect();
        // Left is scaled by X_DENSITY and top by Y_DENSITY, and right and bottom are the scaled
        // origin plus the scaled size, cast to int; with X_DENSITY 1.5, left 10 and width 21 give
        // left 15 and right (int)(15 + 31.5) = 46.
        mRect.left = (int) (rect.left *AppConst.X_DENSITY);
        mRect.top = (int) (rect.top *AppConst.Y_DENSITY);
        mRect.right =  (int) (mRect.left + rect.width() * AppConst.X_DENSITY);
        mRect.bottom = (int) (mRect.top + rect.height() * AppConst.Y_DENSITY);
        return mRect;
    }

    //根据屏幕密度计算出实际的位置
    public static Rect genRealRect(int left, int top, int width, int height) {
        // Same scaling as genRealRect(Rect); addChildToParent, addImageViewToParent,
        // addFitMovieClipToParent and isInside all go through it.
        Rect rect = new Rect();
        rect.left = (int) (left *AppConst.X_DENSITY);
        rect.top = (int) (top *AppConst.Y_DENSITY);
        rect.right =  (int) (rect.left + width * AppConst.X_DENSITY);
        rect.bottom = (int) (rect.top + height * AppConst.Y_DENSITY);
        return rect;
    }

    /**
     * Both axes use X_DENSITY, so the box keeps its design aspect ratio; with X_DENSITY 2 and
     * Y_DENSITY 1.5, top 10 becomes 20 here but 15 in genRealRect.
     */
    public static Rect genRealRectdjx(int left, int top, int width, int height) {
        Rect rect = new Rect();
        rect.left = (int) (left *AppConst.X_DENSITY);
        rect.top = (int) (top *AppConst.X_DENSITY);
        rect.right =  (int) (rect.left + width * AppConst.X_DENSITY);
        rect.bottom = (int) (rect.top + height * AppConst.X_DENSITY);
        return rect;
    }
    /**
     * No density scaling: right and bottom are origin plus size, which MovieClip's onDraw uses as
     * source rectangles in bitmap pixels.
     */
    public static Rect createRect(int left, int top, int width, int height) {
        Rect rect = new Rect();
        rect.left = left;
        rect.top = top;
        rect.right =  left + width;
        rect.bottom = top + height;
        return rect;
    }
    public static void addChildToParent(ViewGroup parent,View child,int left,int top,int width,int height){
        // The scaled size becomes the layout size and the scaled origin becomes the left and top
        // margins, which place the child inside a RelativeLayout parent.
        Rect mRect = genRealRect(left, top, width, height);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                mRect.width(),
                mRect.height());
        lp.leftMargin = mRect.left;
        lp.topMargin = mRect.top;
        parent.addView(child,lp);
    }
    public static void addImageViewToParent(ViewGroup parent,ImageView iv,int left,int top,int width,int height){
        Rect mRect = genRealRect(left, top, width, height);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                mRect.width(),
                mRect.height());
        lp.leftMargin = mRect.left;
        lp.topMargin = mRect.top;
        parent.addView(iv,lp);
    }
    public static void addImageViewToParentNotFixXy(ViewGroup parent,ImageView iv,int left,int top,int width,int height){
        Rect mRect = genRealRectdjx(left, top, width, height);
        // CENTER_CROP fills the box, which is scaled evenly by X_DENSITY, by cropping the image
        // rather than stretching it.
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                mRect.width(),
                mRect.height());
        lp.leftMargin = mRect.left;
        lp.topMargin = mRect.top;
        parent.addView(iv,lp);
    }
    public static void addFitMovieClipToParent(ViewGroup parent,View child,int left,int top){
        // Width and height of 0 are passed only to get the scaled offset; the child itself fills
        // the parent, shifted by the margins.
        Rect mRect = genRealRect(left, top, 0,0);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.leftMargin = mRect.left;
        lp.topMargin = mRect.top;
        parent.addView(child,lp);
    }
    public static void addMovieClipToParent(ViewGroup parent,MovieClip mc){
        // Unlike the other helpers, no design rectangle is used: the clip is stretched over the
        // whole parent with no offset.
        mc.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        parent.addView(mc,lp);
    }

    /**
     * Set when the class is first loaded, so BaseApplication.INSTANCE must already exist by then
     * or class initialization fails; every asset load in this class reads through it.
     */
    public static Resources resources = BaseApplication.INSTANCE.getResources();

    /**
     * 用来判断一个点是否位于某个区域之内
     * @return 是否位于区域内
     */
    public static boolean isInside(int x,int y, int i,int j,int width, int height) {
        Rect rect = genRealRect(i, j,width,height);
        // All four edges count as inside; with densities of 1, the box at 0,0 of size 10 by 10
        // contains x 10 but not x 11, since right is left plus width.
        if(x<rect.left||x>rect.right||y<rect.top||y>rect.bottom) {
            return false;
        }else {
            return true;
        }
    }
}
