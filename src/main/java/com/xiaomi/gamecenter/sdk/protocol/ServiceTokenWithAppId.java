/*
 * Parses account token JSON into ServiceTokenWithAppId objects and keeps them in two places: a
 * static map keyed by account type ordinal and app id, and one file per key in the app's private
 * files directory. parse fills the fields, sets the static instance, writes the device agent plus
 * the raw JSON to disk and caches the object. getServiceToken checks the map first. On a miss it
 * falls back to loadTokenFromSdcard, which reads the file, checks the stored agent against the
 * current device and sends the JSON back through parse. The two resetToken overloads delete files
 * and clear memory.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import a.a.a.a.d.a_2;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.account.AccountType;
import com.xiaomi.gamecenter.sdk.utils.MiUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.RandomAccessFile;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * One parsed account token. Tokens are kept in a memory cache keyed by account type and app id and in a private file
 * named by account type ordinal and app id.
 */
public final class ServiceTokenWithAppId {

	JSONObject token;
	String session; // session 值
	String key;
	String uid;
	String aesKey;
	String mid; // milink id
	String nickName;
	long timestmp; //时间戳

	/**
	 * Set by parse and cleared by loads and resets; getServiceToken returns it after a disk load.
	 */
	static private ServiceTokenWithAppId instance; // 最近一次解析出的token
    private static HashMap<String,ServiceTokenWithAppId> tokensCache = new HashMap<String,ServiceTokenWithAppId>(); //按账号类型和appId缓存的token

    /**
     * Joins the enum ordinal and the app id, e.g. ordinal 1 and app id 123 give 1_123; the same
     * pair also names the disk file.
     */
    private static String cacheKey(String appId, AccountType type) {
        return type.ordinal() + "_" + appId;
    }

	/**
	 * 通过传入appId 获取 ServiceToken对象
	 *
	 * @return 如果不存在返回null
	 */
	public static ServiceTokenWithAppId getServiceToken(Context context,String appId, AccountType type) {
        // An empty app id returns null without touching the map or the disk.
        if (TextUtils.isEmpty(appId)){
            return null;
        }
		ServiceTokenWithAppId serviceToken = tokensCache.get(cacheKey(appId, type));
		if (serviceToken != null){
			return serviceToken;
		}
		File file = get_disk_file(context,appId,type);
		if (file != null && file.exists()) {
			// Clearing instance first means a failed read, bad JSON or agent mismatch returns
			// null, while a good load sets it through parse.
			instance = null;
			loadTokenFromSdcard(context,appId,type);
		}
		else{
			instance = null;
            // No file means no token, so any stale map entry for this key is dropped.
            tokensCache.remove(cacheKey(appId, type));
		}
		return instance;
	}

    /**
     * 解析账号数据
     */
	public static ServiceTokenWithAppId parse(Context context, String jsonString, String appId, AccountType type) {

		// Empty input drops the in-memory entry for this key only; any disk file stays.
		if (TextUtils.isEmpty(jsonString)) {
            tokensCache.remove(cacheKey(appId, type));
			return null;
		}
		try {
			ServiceTokenWithAppId token = new ServiceTokenWithAppId();
			JSONObject obj = new org.json.JSONObject(jsonString);
            token.session = obj.optString(ProDefine.T_SESSION);
            token.key = obj.optString(ProDefine.T_KEY);
            token.uid = obj.optString(ProDefine.T_UID);
            token.aesKey = obj.optString(ProDefine.T_TOKEN_AESKEY);
            token.mid = obj.optString(ProDefine.T_MID);

			if (obj.has(ProDefine.T_NICKNAME)) {
				token.nickName = obj.optString(ProDefine.T_NICKNAME);
			}
			else {
				token.nickName = "";
			}
			// optLong gives 0 when the timestamp key is missing or not numeric.
			token.timestmp = obj.optLong(ProDefine.T_TIMESTAMP);


			instance = token;
			// Every successful parse rewrites the file, including the parse called from
			// loadTokenFromSdcard.
			saveToken2sdcard(context,jsonString,appId,type);

            tokensCache.put(cacheKey(appId, type),instance);

			return token;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

    //删除指定appId的token
    public static void resetToken(Context context,String appId,AccountType type){
        File file = get_disk_file(context,appId,type);
        if (file != null && file.exists()) {
            file.delete();
        }
        // instance is cleared whichever app id it last held.
        instance = null;
        tokensCache.remove(cacheKey(appId, type));
    }

    //删除该账号类型下的所有token
    public static void resetToken(Context context,AccountType type){
        // Deletes every file carrying this type's prefix, then empties the whole map, including
        // entries of other account types.
        String[] files = get_disk_file_names(context,type);
        for (String filename : files){
            File file = new File(context.getFilesDir(),filename);
            if (file != null && file.exists()) {
                file.delete();
            }
        }
        instance = null;
        tokensCache.clear();
    }

	private static void saveToken2sdcard(Context context, String jsonStr, String appId, AccountType type){

        File file = get_disk_file(context,appId,type);
        if (file == null) {
            tokensCache.remove(cacheKey(appId, type));
            return;
        }

		// 处理我们的存储文件,格式一样是 设备agent 再加上 service token
		String agent =  MiUtils.get_device_agent(context);
		// Prefixing the device agent lets a later load reject a file made on another device.
		String content = agent + ProDefine.TOKEN_DISK_SPLIT + jsonStr;

        RandomAccessFile raf = null;
		try {
			// 加密
			byte[] key = ProDefine.TOKEN_AES_KEY.getBytes();
			byte[] contentBytes = content.getBytes();
			// The joined bytes pass through a_2.a with the bytes of TOKEN_AES_KEY before writing.
			contentBytes = a.a.a.a.d.a_2.a(contentBytes, key);

			raf = new RandomAccessFile(file, "rw");
			raf.write(contentBytes);
			// rw mode overwrites without truncating, so setLength cuts off what is left of a
			// longer older file.
			raf.setLength(contentBytes.length);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
        finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception ex) {

                }
            }
        }
	}

    private static File get_disk_file(Context context,String appId,AccountType type){
        // Ordinal 1 and app id 123 give TOKEN_DISK_NAME followed by _type_1_appId_123.
        String fileName = ProDefine.TOKEN_DISK_NAME + "_type_"+ type.ordinal() + "_appId_" + appId;
        return new File(context.getFilesDir(),fileName);

    }

    private static String[] get_disk_file_names(Context context,AccountType type){
        File dir = context.getFilesDir();
        // The prefix has no app id, so files of every app under this type match.
        final String prefix =  ProDefine.TOKEN_DISK_NAME + "_type_"+ type.ordinal();
        String[] files = dir.list(new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {
                return s.startsWith(prefix);
            }
        });
        return files;
    }

	private static void loadTokenFromSdcard(Context context,String appId,AccountType type) {
		// 先找到文件
        File file = get_disk_file(context,appId,type);
		if (file == null || !file.exists() ) {
            tokensCache.remove(cacheKey(appId, type));
			return;
		}

		String spliter = ProDefine.TOKEN_DISK_SPLIT;

        RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(file, "r");
			byte[] b = new byte[(int)raf.length()];
			raf.read(b);

			// AES解密
			byte[] key = ProDefine.TOKEN_AES_KEY.getBytes();
			// a_2.b is applied with the same key bytes that save uses.
			b = a_2.b(b, key);

			String content = new String(b);
			// 通过splitter拆出来
			String[] parts = content.split(spliter);

			String diskAgent = parts[0];
			String deviceAgent = MiUtils.get_device_agent(context);
			// On mismatch the file is kept and nothing is cached, so getServiceToken returns null.
			if (!diskAgent.equals(deviceAgent)) {
				// 此token不是本机分配的,无效
				return;
			}

			String tokenJsonString = parts[1];
			// parse sets instance and the map entry, and writes the file again.
			parse(context,tokenJsonString,appId,type);

		} catch (Exception e) {
			e.printStackTrace();
		}
        finally {
            if (raf != null){
                try {
                    raf.close();
                } catch (Exception ex) {

                }
            }
        }
	}

	public String getSessionId() {
		return session; // 返回一个SESSION
	}

	public String getKey() {
		return key;
	}

	public String getUid() {
		return uid;
	}

	public String getAesKey() {
		return aesKey;
	}

	public String getNickName() {
		return nickName;
	}

	public String getMid() {
		return mid;
	}
}
