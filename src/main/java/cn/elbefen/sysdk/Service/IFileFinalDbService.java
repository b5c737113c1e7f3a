/*
 * Persists FileDb records through an afinal FinalDb file named "FileDb.db". The single instance
 * comes from Init, and its constructor opens the database with ApplicationImpl's context, so that
 * context must be available before the first Init. save is skipped while db is null. findByType
 * returns records whose url column equals the argument, and findByAll returns every record. Both
 * return FileDb lists cast to the caller's T, so T must be FileDb.
 */
package cn.elbefen.sysdk.Service;

import cn.elbefen.declare.api.IApplication;
import cn.elbefen.declare.api.IFileFinaDb;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.framework.imageviewer.filedb.FileDb;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class IFileFinalDbService implements IFileFinaDb {
    private static IFileFinalDbService mIFileFinalDbService = null;
    private IApplication mApp = null;
    private FinalDb db;

    public static IFileFinalDbService Init(IApplication mApp) {
        if (mIFileFinalDbService == null) {
            mIFileFinalDbService = new IFileFinalDbService(mApp);
        }
        return getInstance();
    }

    private IFileFinalDbService(IApplication mApp) {
        this.mApp = mApp;
        createFinalDb();
    }

    public void createFinalDb() {
        db = FinalDb.create(ApplicationImpl.getAppContext(), "FileDb.db");
    }

    public static IFileFinalDbService getInstance() {
        return mIFileFinalDbService;
    }

    @Override
    public <T> void save(T t) {
        if (db != null) {
            db.save(t);
        }
    }

    @Override
    public <T> List<T> findByType(String type) {
        // escape quotes so the value stays inside the SQL string literal
        String safeType = String.valueOf(type).replace("'", "''");
        // Matches the url column exactly; a null argument becomes the text "null" through
        // String.valueOf.
        List<FileDb> fileList = db.findAllByWhere(FileDb.class, "url = '" + safeType + "'");
        return (List<T>) fileList;
    }

    @Override
    public <T> List<T> findByAll() {
        // Returns every FileDb row, whatever T the caller expects.
        List<FileDb> fileList = db.findAll(FileDb.class);
        return (List<T>) fileList;
    }
}
