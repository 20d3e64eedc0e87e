/*
 * Keeps one login account per account type and appId, cached in memory under the key
 * "ordinal_appId" and stored as a file in the app files dir. parse copies one of three protobuf
 * login replies into a new account, writes the reply to disk and caches the account. On a cache
 * miss, getInstance loads the file, which re-parses the stored reply through parse, so the cache
 * and the static instance are refilled. Each file holds the device agent, the serialized reply and
 * the mid, joined by TOKEN_DISK_SPLIT and passed through a_2.a with the key. The reset methods
 * delete files and drop cache entries.
 */
package com.xiaomi.gamecenter.sdk.account;

import a.a.a.a.c.c_2;
import a.a.a.a.d.a_2;
import a.a.a.a.d.b_2;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.GeneratedMessage;
import com.xiaomi.gamecenter.sdk.protocol.ProDefine;
import com.xiaomi.gamecenter.sdk.utils.MiUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.RandomAccessFile;
import java.util.HashMap;

import org.xiaomi.gamecenter.milink.msg.AccountProto.LoginByPwdRsp;
import org.xiaomi.gamecenter.milink.msg.AccountProto.LoginRsp;
import org.xiaomi.gamecenter.milink.msg.AccountProto.MiSsoLoginRsp;

/**
 * Holds one logged-in account per account type and appId, built from a login reply and kept both
 * in memory and as an encrypted file in the app files dir. The static instance holds the account
 * from the latest parse, or null after a reset or when getInstance finds no file.
 */
public final class MilinkAccount {
	private static final String				TAG				= MilinkAccount.class
																	.getSimpleName();

	/**
	 * Keys join the type ordinal and appId with an underscore, so ordinal 2 and appId "123" give
	 * "2_123"; get_disk_file builds file names from the same two parts.
	 */
	private static HashMap<String, MilinkAccount>	accountMap		= new HashMap<String, MilinkAccount>				();
	/**
	 * Set by parse to the newest account, and nulled by both resets and by getInstance before a
	 * load; getInstance returns this field, not a map entry, after a cache miss.
	 */
	private static MilinkAccount			instance;

	private int								retCode;
	private long							uuid;
	private String							serviceToken;
	private String							securityKey;
	private String							passToken;
	private String							nickname;
	private String							headimgurl;
	private int								sex;
	private int								loginStatus;
	private boolean							hasInnerAvatar;
	private boolean							hasInnerNickname;
	private boolean							hasInnerSex;
	private boolean							isSetGuide;
	private String							errMsg;
	/**
	 * Stays empty unless an SSO reply is parsed, since only that branch copies the mid argument.
	 */
	private String							mid	= "";
	private GeneratedMessage				message;

	/**
	 * Returns null for a null or empty appId, then delegates to the overload that takes the type
	 * before the appId.
	 */
	public static MilinkAccount getInstance(Context context, String appId,
			AccountType accountType) {
		if (TextUtils.isEmpty(appId))
			return null;
		return getInstance(context, accountType, appId);
	}

	public static MilinkAccount getInstance(Context context,
			AccountType accountType, String appId) {
		synchronized (MilinkAccount.class) {
			MilinkAccount account = accountMap.get(accountType.ordinal() + "_" + appId);

			// A cache hit returns at once without touching the disk.
			if (account != null) {
				return account;
			}
			File file = get_disk_file(context, accountType, appId);
			if (file == null || !file.exists()) {
				c_2.d(TAG, "getInstance:local account file is null");
				instance = null;
			} else {
				// Cleared first, so a failed load or a device mismatch returns null rather than an
				// older account; only a successful parse during the load sets it again.
				instance = null;
				loadMilinkAccountFromSdcard(context, accountType, appId);
			}
		}

		return instance;

	}

	/**
	 * Copies the reply fields into a new account, writes it to disk, then caches it under its type
	 * and appId. Returns null for a null reply, for an SSO reply without mid, or when anything
	 * throws. A reply of any other type still yields an account with default fields.
	 */
	public static MilinkAccount parse(Context context, GeneratedMessage info,
			String mid, AccountType type, String appId) {
		try {
			if (info == null) {
				c_2.d(TAG, "parse:account info is null");
				return null;
			}

			c_2.d(TAG, "parse: message====>\n" + " mid:" + mid + "\n"
					+ " accountType:" + type + "\n" + " appId:" + appId);
			MilinkAccount account = new MilinkAccount();
			account.message = info;
			// LoginByPwdRsp copies no loginStatus or isSetGuide, so those keep 0 and false, and it
			// takes headimgurl from getHeadinfo. LoginRsp copies no errMsg.
			if (info instanceof LoginRsp) {
				LoginRsp loginInfo = (LoginRsp) info;
				account.retCode = loginInfo.getRetCode();
				account.uuid = loginInfo.getUuid();

				account.serviceToken = loginInfo.getServiceToken();
				account.securityKey = loginInfo.getSecurityKey();
				account.passToken = loginInfo.getPassToken();
				account.nickname = loginInfo.getNickname();
				account.headimgurl = loginInfo.getHeadimgurl();
				account.sex = loginInfo.getSex();
				account.loginStatus=loginInfo.getLoginStatus();
				account.hasInnerAvatar = loginInfo.getHasInnerAvatar();
				account.hasInnerNickname = loginInfo.getHasInnerNickname();
				account.hasInnerSex = loginInfo.getHasInnerSex();
				account.isSetGuide = loginInfo.getIsSetGuide();

			} else if (info instanceof MiSsoLoginRsp) {
				// An SSO reply without mid returns null before anything is saved or cached.
				if (TextUtils.isEmpty(mid)) {
					return null;
				}
				MiSsoLoginRsp loginInfo = (MiSsoLoginRsp) info;
				account.retCode = loginInfo.getRetCode();
				account.uuid = loginInfo.getUuid();

				account.serviceToken = loginInfo.getServiceToken();
				account.securityKey = loginInfo.getSecurityKey();
				account.passToken = loginInfo.getPassToken();
				account.nickname = loginInfo.getNickname();
				account.headimgurl = loginInfo.getHeadimgurl();
				account.sex = loginInfo.getSex();
				account.loginStatus=loginInfo.getLoginStatus();
				account.hasInnerAvatar = loginInfo.getHasInnerAvatar();
				account.hasInnerNickname = loginInfo.getHasInnerNickname();
				account.hasInnerSex = loginInfo.getHasInnerSex();
				account.isSetGuide = loginInfo.getIsSetGuide();
				account.errMsg = loginInfo.getErrMsg();
				account.mid = mid;

			} else if (info instanceof LoginByPwdRsp) {
				LoginByPwdRsp loginInfo = (LoginByPwdRsp) info;
				account.retCode = loginInfo.getRetCode();
				account.uuid = loginInfo.getUuid();

				account.serviceToken = loginInfo.getServiceToken();
				account.securityKey = loginInfo.getSecurityKey();
				account.passToken = loginInfo.getPassToken();
				account.nickname = loginInfo.getNickname();
				account.headimgurl = loginInfo.getHeadinfo();
				account.sex = loginInfo.getSex();
				account.hasInnerAvatar = loginInfo.getHasInnerAvatar();
				account.hasInnerNickname = loginInfo.getHasInnerNickname();
				account.hasInnerSex = loginInfo.getHasInnerSex();
				account.errMsg = loginInfo.getErrMsg();
			}

			// When called from a load, this save rewrites the same file with the current device
			// agent, which already matched the stored one.
			instance = account;
			saveMilinkAccount2sdcard(context, info, mid, type, appId);

			accountMap.put(type.ordinal() + "_" + appId, account);

			return account;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Deletes every file of this type for all appIds, yet clears the whole cache, including
	 * entries of other types.
	 */
	public static void resetMilinkAccount(Context context,
			AccountType accountType) {
		String[] names = get_disk_file_names(context, accountType);
		for (String name : names) {
			File file = new File(context.getFilesDir(), name);
			if (file != null && file.exists()) {
				file.delete();
			}
		}
		accountMap.clear();
		instance = null;
	}

	/**
	 * Clears instance even when it held an account for a different appId or type.
	 */
	public static void resetMilinkAccount(Context context, String appId,
			AccountType accountType) {
		File file = get_disk_file(context, accountType, appId);
		if (file != null && file.exists()) {
			file.delete();
		}
		accountMap.remove(accountType.ordinal() + "_" + appId);
		instance = null;
	}

	private static void saveMilinkAccount2sdcard(Context context,
			GeneratedMessage info, String mid, AccountType type, String appId) {
		File file = get_disk_file(context, type, appId);
		if (file == null) {
			accountMap.remove(type.ordinal() + "_" + appId);
			return;
		}

		RandomAccessFile raf = null;
		try {

			// Three fields in a fixed order: device agent, the reply bytes through b_2.a, then
			// mid. The load splits them back by position.
			String json = MiUtils.get_device_agent(context)
					+ ProDefine.TOKEN_DISK_SPLIT
					+ b_2.a(info.toByteArray())
					+ ProDefine.TOKEN_DISK_SPLIT + mid;
			byte[] data = a_2.a(json.getBytes(),
					ProDefine.TOKEN_AES_KEY.getBytes());
			// Mode "rw" creates a missing file but keeps existing bytes.
			raf = new RandomAccessFile(file, "rw");

			raf.write(data);
			// drop leftover bytes of a longer earlier record
			raf.setLength(data.length);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				raf.close();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * For ordinal 3 and appId "42" the name is TOKEN_DISK_NAME followed by
	 * "_milinkacc_3_appid_42". The result is never null, so the null checks by callers only matter
	 * for existence.
	 */
	private static File get_disk_file(Context context, AccountType accountType,
			String appId) {
		String name = ProDefine.TOKEN_DISK_NAME + "_milinkacc_"
				+ accountType.ordinal() + "_appid_" + appId;
		c_2.d(TAG, "get_disk_file_name:" + name);
		return new File(context.getFilesDir(), name);

	}


	private static String[] get_disk_file_names(Context context,
			final AccountType accountType) {
		File dir = context.getFilesDir();
		final String perfix = ProDefine.TOKEN_DISK_NAME + "_milinkacc_"
				+ accountType.ordinal();

		// Matches on the type prefix alone, so files of every appId for that type are returned.
		String[] files = dir.list(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String filename) {
				return filename.startsWith(perfix);
			}
		});
		return files;
	}

	/**
	 * 尝试从磁盘缓存中获取登陆的频道信息
	 */
	public static void loadMilinkAccountFromSdcard(Context context,
			AccountType type, String appId) {

		File file = get_disk_file(context, type, appId);
		if (file == null || !file.exists()) {
			accountMap.remove(type.ordinal() + "_" + appId);
			return;
		}

		GeneratedMessage message = null;
		RandomAccessFile raf = null;
		String mid = "";
		final String regex = ProDefine.TOKEN_DISK_SPLIT;
		try {
			raf = new RandomAccessFile(file, "r");
			// The whole file goes into one buffer sized to its length, then a_2.b is applied with
			// the same key used by the save.
			byte[] data = new byte[(int) raf.length()];
			raf.read(data);
			data = a_2.b(data, ProDefine.TOKEN_AES_KEY.getBytes());

			String json = new String(data, "UTF-8");
			// A limit of -1 keeps trailing empty fields, so a record ending in an empty mid still
			// yields three elements, with "" as the third, and strings[2] does not throw.
			String[] strings = json.split(regex, -1);
			// 判断设备的一致性
			String u = MiUtils.get_device_agent(context);
			// On a different device the method returns without parsing, leaving cache and instance
			// unchanged, so getInstance yields null.
			if (!strings[0].equals(u)) {
				return ;
			}

			// The type alone picks the reply class: LOCAL, MI, XIAOMIClOUD and MITALK read
			// MiSsoLoginRsp, HY reads LoginByPwdRsp, and any other type reads LoginRsp. It must
			// match what was saved for that type.
			if (type == AccountType.AccountType_LOCAL
					|| type == AccountType.AccountType_MI
					|| type == AccountType.AccountType_XIAOMIClOUD
					|| type == AccountType.AccountType_MITALK) {
				MiSsoLoginRsp siRsp = MiSsoLoginRsp.parseFrom(b_2
						.a(strings[1]));
				message = siRsp;
			} else if (type == AccountType.AccountType_HY) {
				LoginByPwdRsp pwdRsp = LoginByPwdRsp.parseFrom(b_2
						.a(strings[1]));

				message = pwdRsp;

			} else {
				LoginRsp response = LoginRsp.parseFrom(b_2.a(strings[1]));
				message = response;
			}
			mid = strings[2];
			// Goes back through parse, so an SSO record with an empty mid loads to nothing, and a
			// success refills the cache and instance.
			parse(context, message, mid, type, appId);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				raf.close();
			} catch (Exception e) {
			}

		}

	}

	public int getRetCode() {
		return retCode;
	}

	public long getUuid() {
		return uuid;
	}

	public String getServiceToken() {
		return serviceToken;
	}

	public String getSecurityKey() {
		return securityKey;
	}

	public String getPassToken() {
		return passToken;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public int getSex() {
		return sex;
	}
	/**
	 * Always 0 for accounts built from LoginByPwdRsp.
	 */
	public int getLoginStatus() {
		return loginStatus;
	}

	public boolean isHasInnerAvatar() {
		return hasInnerAvatar;
	}

	public boolean isHasInnerNickname() {
		return hasInnerNickname;
	}

	public boolean isHasInnerSex() {
		return hasInnerSex;
	}

	public boolean isSetGuide() {
		return isSetGuide;
	}

	public String getErrMsg() {
		return errMsg;
	}

	/**
	 * Empty unless the account came from an SSO reply.
	 */
	public String getMid() {
		return mid;
	}

	/**
	 * The reply as given to parse. A reply of an unhandled type is kept here even though every
	 * field above keeps its default.
	 */
	public GeneratedMessage getMessage() {
		return message;
	}

}
