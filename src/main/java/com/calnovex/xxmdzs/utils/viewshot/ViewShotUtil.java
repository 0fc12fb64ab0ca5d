/*
 * Captures views or the whole activity window into bitmaps and writes them as JPEG files, by
 * default into timestamped files in the public DCIM folder. The screenshot and view capture
 * methods draw or crop a bitmap, pick a path through createImagePath when none is given, then hand
 * off to compressAndGenImage, which encodes in memory before writing. saveToSD is a separate entry
 * that encodes an existing bitmap down toward a size limit and then recycles it. Write errors are
 * caught and logged, so callers learn of failure only through an empty path or a file that was
 * never written.
 */
package com.calnovex.xxmdzs.utils.viewshot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calnovex.xxmdzs.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ViewShotUtil {

    /**
     * Receives the captured bitmap and the path it was meant to be written to; it is called after
     * the write attempt even when that write failed.
     */
    public interface ShotCallback{
        void onShotComplete(Bitmap bitmap, String savePath);
    }


    /**
     * Activity截屏
     * @param activity 当前界面的activity
     * @return
     */
    public static Bitmap screenShot(AppCompatActivity activity, String savePath) {
        if(activity==null){
            LogUtil.i("screenShot--->activity is null");
            return null;
        }
        View decorView = activity.getWindow().getDecorView();
        //允许当前窗口保存缓存信息
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();

        Bitmap bmp = null;

        int barHeight = ScreenUtils.getNavigationBarHeight(decorView.getContext());
        int width = ScreenUtils.getScreenWidth(decorView.getContext());
        int height = ScreenUtils.getScreenHeight(decorView.getContext());

        // Tries up to three crop heights, moving on only when the exception message says the crop
        // is taller than the cache: screen plus navigation bar, then screen height, then screen
        // minus status bar. With a screen height of 2000, a bar of 120 and a status bar of 80,
        // that gives 2120, 2000 and 1920.
        try {
            bmp = Bitmap.createBitmap(decorView.getDrawingCache(), 0, 0, width, height + barHeight);
        }catch (Exception e){
            if(e.getMessage().contains("<= bitmap.height()")){
                try {
                    bmp = Bitmap.createBitmap(decorView.getDrawingCache(), 0, 0, width, height);
                }catch (Exception e1){
                    if(e1.getMessage().contains("<= bitmap.height()")){
                        try {
                            bmp = Bitmap.createBitmap(decorView.getDrawingCache(), 0, 0, width, height - ScreenUtils.getStatusHeight(decorView.getContext()));
                        }catch (Exception e2){
                            e2.printStackTrace();
                        }
                    }else{
                        e1.printStackTrace();
                    }
                }
            }else {
                e.printStackTrace();
            }
        }


        //销毁缓存信息
        decorView.destroyDrawingCache();
        // The cache is torn down whether or not any crop succeeded.
        decorView.setDrawingCacheEnabled(false);

        // Saving uses the fixed quality 70 overload; a write failure is only logged and the bitmap
        // is still returned.
        if(bmp!=null){
            try {
                compressAndGenImage(bmp, savePath);
                LogUtil.i("--->截图保存地址："+ savePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return bmp;


    }

    /**
     * 想要截取某个 View 之前，先要确认他已经初次渲染完成，获取到了 View 的长宽为不为 0 ，然后生成一个和 View 长宽一样的bitmap ，这个 bitmap 要用来存View 的 draw().
     * 最后将 bitmap 转为 字节数字写入到本地文件中。
     * 确认 View 初次渲染完成，我们可以添加一个全局View树观察者，添加 ViewTreeObserver.OnGlobalLayoutListener()
     * 注意在 addOnGlobalLayoutListener 方法中 removeOnGlobalLayoutListener 或 removeGlobalOnLayoutListener
     *
     * @param v 想要截图的view
     * @param savePath 文件保存路径
     */
    public static void viewShotWhithTreeObsever(@NonNull View v, @Nullable String savePath, @Nullable ShotCallback shotCallback){
        // Waits for the next global layout so that getWidth and getHeight are no longer zero, then
        // captures once.
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so that later layout passes do not capture
                // again; below API 16 only the older removeGlobalOnLayoutListener name exists.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else{
                    v.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                Bitmap bmp = Bitmap.createBitmap(v.getWidth(),v.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);
                // Lays the view out again in its own bounds before drawing, which the bitmap's
                // size, from getWidth/getHeight, matches.
                v.layout(v.getLeft(),v.getTop(),v.getRight(),v.getBottom());
                v.draw(canvas);

                // Copied into a local because the captured parameter cannot be reassigned inside
                // the listener; a null or empty path falls back to a new timestamped DCIM file.
                String path = savePath;
                if(TextUtils.isEmpty(path)){
                    path = createImagePath();
                }
                try {
                    LogUtil.i("--->截图保存地址："+ path);
                    compressAndGenImage(bmp, path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (shotCallback != null) {
                    shotCallback.onShotComplete(bmp, path);
                }
            }
        });

    }

    /**
     * Same capture as the listener version but run at once, so the view must already be laid out,
     * since createBitmap rejects a zero width or height.
     */
    public static void viewShot(@NonNull View v, @Nullable String savePath, @Nullable ShotCallback shotCallback){
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(),v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        v.layout(v.getLeft(),v.getTop(),v.getRight(),v.getBottom());
        v.draw(canvas);
        if(TextUtils.isEmpty(savePath)){
            savePath = createImagePath();
        }
        try {
            LogUtil.i("--->截图保存地址："+ savePath);
            compressAndGenImage(bmp, savePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (shotCallback != null) {
            shotCallback.onShotComplete(bmp, savePath);
        }
    }



    /**
     * 返回内容提供器的相册路径
     * @return
     */
    public static String getPackageDCIMPath(){
        // Public shared DCIM directory on external storage, not a folder private to the app.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        return dir.getPath();
    }


    /**
     * 将bmp保存为文件，并返回路径
     * @param bmp
     * @param maxSizeKB 文件大小上限，0：无缓存压缩， > 0 进行bmp压缩,直到文件大小小于它，单位 KB
     * @return
     */
    public static String saveToSD(Bitmap bmp, int maxSizeKB){
        if(bmp==null){
            LogUtil.i("saveToSD--->bmp is null");
            return "";
        }

        String imagePath = "";

        String status = Environment.getExternalStorageState();
        //判断SD卡是否存在，并可以读写
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            // The name has one-second resolution, so two saves within the same second map to the
            // same file and the later write replaces the earlier one.
            long dataTake = System.currentTimeMillis();
            //以当前时间创建图片的名称
            String imageName = String.format(IMAGE_FILE_NAME_TEMPLATE ,new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date(dataTake)));
            //存储路径
            imagePath = String.format(IMAGE_FILE_PATH_TEMPLATE, getPackageDCIMPath(), imageName);

            LogUtil.i("saveToSD--->file path:"+imagePath);
            File file = new File(imagePath);
            if(!file.exists()){
                try {
                    //在指定路径下创建文件
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            LogUtil.i("saveToSD--->file AbsolutePath:"+imagePath);
            try {
                compressAndGenImage(bmp, imagePath, maxSizeKB);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // An empty return is how callers learn that writing failed.
                imagePath = "";
            } catch (IOException e) {
                e.printStackTrace();
                imagePath = "";
            }finally{
                // The bitmap is recycled after any write attempt, success or not, so callers must
                // not draw or reuse it afterwards.
                bmp.recycle();
            }
        }
        return imagePath;
    }



    private static final String IMAGE_FILE_NAME_TEMPLATE = "Image_%s.jpg";
    private static final String IMAGE_FILE_PATH_TEMPLATE = "%s/%s";


    /**
     * Builds the same Image_<time>.jpg path in DCIM as saveToSD and creates the empty file up
     * front; it returns an empty string when storage is not mounted.
     */
    public static String createImagePath(){
        String status = Environment.getExternalStorageState();
        String imagePath = "";
        // 判断SD卡是否存在，并可以读写
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            long dataTake = System.currentTimeMillis();
            //以当前时间创建图片的名称
            String imageName = String.format(IMAGE_FILE_NAME_TEMPLATE ,new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss",
                    Locale.getDefault()).format(new Date(dataTake)));
            //存储路径
            imagePath = String.format(IMAGE_FILE_PATH_TEMPLATE, getPackageDCIMPath(), imageName);
            File file = new File(imagePath);
            // A failed createNewFile is only logged; the path is still returned and the later
            // write may create the file itself.
            if(!file.exists()){
                try {
                    //在指定路径下创建文件
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return imagePath;
    }


    /**
     *
     * @param bmp bitmap
     * @param path 存储路径
     * @param maxSizeKB 文件大小上限，单位 KB，0 为不限
     * @throws IOException
     */
    public static void compressAndGenImage(Bitmap bmp, String path, int maxSizeKB) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes first at full quality; with no limit (0) that single pass is what gets written.
        int options = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        if(maxSizeKB!=0){
            // 质量最低为0，不再继续降低
            while (baos.toByteArray().length / 1024 > maxSizeKB && options > 0) {
                baos.reset();
                options -= 10;
                bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }
        }

        // Creates or truncates the target file; closing it in finally releases the file even when
        // the write throws.
        FileOutputStream fos = new FileOutputStream(path);
        try {
            fos.write(baos.toByteArray());

            LogUtil.i("compressAndGenImage--->文件大小："+baos.size()+"，压缩比例："+options);

            fos.flush();
        } finally {
            fos.close();
        }
    }


    /**
     *
     * @param bmp bitmap
     * @param path 存储路径
     * @throws IOException
     */
    public static void compressAndGenImage(Bitmap bmp, String path) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A single pass at fixed quality 70, with no size limit.
        int options = 70;
        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        FileOutputStream fos = new FileOutputStream(path);
        try {
            fos.write(baos.toByteArray());

            LogUtil.i("compressAndGenImage--->文件大小："+baos.size()+"，压缩比例："+options);

            fos.flush();
        } finally {
            fos.close();
        }
    }



}
