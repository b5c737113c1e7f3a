/*
 * Singleton hook that lets the app replace a few built-in resources with custom ones. Each getter
 * recognises only specific ids and returns the matching custom resource, and only while
 * useAppConfiguration is true. In every other case it throws Resources.NotFoundException with the
 * id in hex, which callers can use as the cue to load the default. While the field keeps its
 * initial false value, every getter throws.
 */
package cn.elbefen.sysdk.Service;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import cn.elbefen.declare.api.IApplication;
import cn.elbefen.declare.api.IResourceService;
import cn.elbefen.sysdk.R;

public class ResourceService implements IResourceService {

    /**
     * 是否使用自定义的资源配置
     */
    boolean useAppConfiguration = false;
    private IApplication mApp;
    private static ResourceService mResourceService = null;

    private ResourceService(IApplication app) {
        mApp = app;
    }
    /**
     * Only the first call builds the instance; later calls ignore their argument.
     */
    public static ResourceService Init(IApplication app) {
        if (mResourceService == null) {
            mResourceService = new ResourceService(app);
        }
        return getInstance();
    }

    public static ResourceService getInstance() {
        return mResourceService;
    }

    /**
     * 控制一些资源的获取，未配置时抛出 NotFoundException
     * @param id
     * @return
     */
    @Override
    public String[] getStringArray(@ArrayRes int id) throws Resources.NotFoundException {
        // Maps main_tab_name to custom_main_tab_name and main_tab_class to custom_main_tab_class,
        // always reading from the application context's resources.
        if (useAppConfiguration) {
            if (R.array.main_tab_name == id) {
                return mApp.getApplication().getApplicationContext().getResources().getStringArray(R.array.custom_main_tab_name);
            }
            else if (R.array.main_tab_class == id) {
                return mApp.getApplication().getApplicationContext().getResources().getStringArray(R.array.custom_main_tab_class);
            }
        }

        // The message shows the id in hex, e.g. 2130903041 is reported as "0x7f030001".
        throw new Resources.NotFoundException("String array resource ID #0x" + Integer.toHexString(id));
    }

    @Override
    public Drawable getDrawable(@DrawableRes int id) throws Resources.NotFoundException {
        if (useAppConfiguration) {
            // The id is compared with R.id.about_logo; any other id, or a false flag, throws.
            if (R.id.about_logo == id) {
                return mApp.getApplication().getApplicationContext().getResources().getDrawable(R.drawable.iv_custom_login_logo);
            }
        }
        throw new Resources.NotFoundException("String drawableRes resource ID #0x" + Integer.toHexString(id));
    }



    @Override
    public TypedArray obtainTypedArray(@ArrayRes int id) throws Resources.NotFoundException {
        if (useAppConfiguration) {
            if (R.array.main_tab_resources == id) {
                // The returned TypedArray follows the platform rule that the caller must recycle
                // it.
                return mApp.getApplication().getApplicationContext().getResources().obtainTypedArray(R.array.custom_main_tab_resources);
            }
        }

        throw new Resources.NotFoundException("String ArrayRes resource ID #0x" + Integer.toHexString(id));
    }

    @Override
    public String getString(@StringRes int id) throws Resources.NotFoundException {
        if (useAppConfiguration) {
            // Only R.id.txt_about_name is mapped, to R.string.custom_txt_about_name.
            if (R.id.txt_about_name == id) {
                return mApp.getApplication().getApplicationContext().getResources().getString(R.string.custom_txt_about_name);
            }
        }
        throw new Resources.NotFoundException("String string resource ID #0x" + Integer.toHexString(id));
    }
}
