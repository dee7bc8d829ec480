/*
 * Builds absolute paths by putting the external storage root in front of fixed directories under
 * mds_paipan, creates those directories, and backs up the user database there. resolvePath is
 * where the root is added, and it returns null when storage is not mounted; the getters append
 * file names to its result. createAllDirs must create mdsRoot first because createDir makes only
 * one level at a time.
 */
package app.settings;

import android.os.Environment;
import android.util.Log;

import app.util.StringUtils;

import java.io.File;

/**
 * StoragePaths 管理app所使用的目录名称
 * 1. 根目录
 * 2. dbs, arts_bz, temp 等下级目录
 *
 * 这个类只负责路径的配置和管理。
 */
public class StoragePaths {

    public String bzRoot = "/bz/";
    public String mdsRoot = "/mds_paipan/";

    public String dbsBakDir = mdsRoot + "dbs_bak/2025.5.19/";

    public String dbsDir = mdsRoot + "dbs/";
    public String artsBzDir = mdsRoot + "arts_bz/";
    public String tempDir = mdsRoot + "temp/";

    public String userDbName = "mds_user.sqlite";
    public String historyDbName = "mds_pp_history.sqlite";
    public String userE1DbName = "mds_user_e1.sqlite";

    // 外置存储未挂载时返回 null
    public  String getSdRoot(){
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        String result = null;
        if (sdCardExist)
            result = Environment.getExternalStorageDirectory().toString();

        return result;
    }

    /**
     * Returns false when storage is unmounted or mkdir fails; an existing path counts as success.
     */
    public boolean createDir(String subPath){
        String dirPath = getSdRoot();
        if (dirPath == null)
            return false;

        subPath = dirPath + subPath;
        Log.v("createSdPath", subPath);
        File createFileDir = new File(subPath);
        if (createFileDir.exists() == false){
            // mkdir creates only the last path segment, so the parent directory must already
            // exist.
            return createFileDir.mkdir();
        }
        return true;
    }

    public String getBzaPath(String picName){
        return resolvePath(artsBzDir + "bza_" + picName);
    }

    public String getAdDbPath(){
        return resolvePath(dbsDir) + "ad.sqlite";
    }

    public final String resolvePath(String relativePath){
        String sdRoot = getSdRoot();
        if(sdRoot == null){
            return null;
        }

        return StringUtils.concat(sdRoot, relativePath);
    }

    public String getTempPath(String fileName){
        return resolvePath(tempDir) + fileName;
    }

    public String getBakDbPath(){
        return resolvePath(dbsBakDir);
    }

    public String getDbDir(){
        return resolvePath(dbsDir);
    }

    public String getUserDbPath(){
        return resolvePath(dbsDir) + userDbName;
    }

    public String getDbPath(String sqliteName){
        return resolvePath(dbsDir) + sqliteName;
    }

    public boolean createAllDirs()
    {
        // Order matters: mdsRoot comes before its dbs, arts_bz and temp children. The method stops
        // at the first failure, and later directories are then not created.
        if (createDir(mdsRoot) == false)
            return false;

        if (createDir(bzRoot) == false)
            return false;

        if (createDir(dbsDir) == false)
            return false;

        if (createDir(artsBzDir) == false)
            return false;

        if (createDir(tempDir) == false)
            return false;

        return true;
    }

	/**
	 * Checks the given path as is; it is not resolved against the storage root.
	 */
	public boolean fileExists(String filePathRo)
	{
        Log.v("test", "isFileExist " + filePathRo);
        File toFile = new File(filePathRo);

        return toFile.exists();
	}

    /**
     * 将用户数据库重命名为 .bak 文件作为备份
     */
    public boolean backupUserDb() {
        // Moves the database instead of copying it, so after a successful rename nothing is left
        // at the user database path.
        String userDbPath = getUserDbPath();

        try {
            File srcFileName = new File(userDbPath);
            // 删除已有的备份文件
            File destFileName = new File(userDbPath + ".bak");
            // Any older .bak is removed, so only the latest backup is kept.
            if(destFileName.exists() == true)
                destFileName.delete();

            boolean isOk = srcFileName.renameTo(destFileName);
            // On a failed rename the source stays in place, but the old backup has already been
            // deleted.
            if(isOk == false)
                return false;

        } catch(Exception ex){
            ex.printStackTrace();
            return false;
        }

        return true;
    }
}
