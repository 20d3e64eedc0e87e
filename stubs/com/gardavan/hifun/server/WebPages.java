// Stand-in for the app's web pages (the H5 host behind R.string.user_info_url, user_info_set,
// user_proto_url and user_private_xy, served under /h5/ on the API host): plain pages built from
// ServerStore that speak the app's web bridge through js/jsBridge-mix.js, the script the app injects.
// Every element that acts carries the bridge call it makes: data-method and data-param (JSON).
package com.gardavan.hifun.server;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

import static com.gardavan.hifun.server.ServerStore.MAPPER;

class WebPages {

    private static final String SCRIPT = "<script>\n"
            + "function act(el){var p=JSON.parse(el.getAttribute('data-param')||'{}');"
            + "var cb=window[el.getAttribute('data-callback')];JsBridge.call(el.getAttribute('data-method'),p,cb);}\n"
            + "document.addEventListener('click',function(e){var el=e.target.closest('[data-method]');if(el){e.preventDefault();act(el);}});\n"
            + "window.onJsBridgeReady=function(){JsBridge.on('sys:resume',function(){location.reload();});"
            + "JsBridge.on('sys:back',function(){JsBridge.call('back_to_native',{});});"
            + "if(window.pageReady){pageReady();}};\n"
            + "</script>\n";

    private final ServerStore store;

    WebPages(ServerStore store) {
        this.store = store;
    }

    /** The page for path, or null when there is none. */
    String page(String path, String uuidParam, String from, String form, long viewer) {
        switch (path) {
            case "/h5/userInfo": return userPage(uuidParam, from, form, viewer);
            case "/h5/set": return settings(viewer);
            case "/h5/user_proto.html": return text("用户协议", "使用 HiFun 即表示你同意遵守本协议。");
            case "/h5/privacy_policy.html": return text("隐私政策", "HiFun 只收集提供服务所需的信息。");
            default: return null;
        }
    }

    private String userPage(String uuidParam, String from, String form, long viewer) {
        ServerStore.User user;
        try {
            user = store.users.get(Long.parseLong(uuidParam));
        } catch (RuntimeException e) {
            user = null;
        }
        if (user == null) {
            return null;
        }
        boolean mine = "my".equals(from);
        StringBuilder b = head(esc(user.nickname));
        if (!mine || "pageDetail".equals(form)) {
            b.append(button("close_current_page", "{}", "返回"));
        }
        b.append("<img id='avatar' width='64' height='64' src='/").append(user.uuid).append('_').append(user.headImgTs).append("'>\n");
        b.append("<h1 id='nickname'>").append(esc(user.nickname)).append("</h1>\n");
        b.append("<p id='signature'>").append(esc(user.signature)).append("</p>\n");
        b.append("<p id='sex'>").append(user.sex == 1 ? "男" : user.sex == 2 ? "女" : "").append("</p>\n");
        b.append(button("open_url", "{\"jumpType\":\"follow\"}", "关注 " + user.following.size()));
        b.append(button("open_url", "{\"jumpType\":\"fans\"}", "粉丝 " + user.followers.size()));
        if (mine) {
            ObjectNode info = MAPPER.createObjectNode();
            info.put("nickname", user.nickname);
            info.put("headImgTs", user.headImgTs);
            info.put("sex", user.sex);
            info.put("signature", user.signature);
            ObjectNode param = MAPPER.createObjectNode();
            param.put("jumpType", "edit");
            param.set("userInfo", info);
            b.append(button("open_url", param.toString(), "编辑资料"));
            b.append(button("open_url", "{\"jumpType\":\"set\"}", "设置"));
        } else if (viewer == 0) {
            b.append(button("login", "{}", "关注"));
        } else if (viewer != user.uuid) {
            int flag = store.relationFlag(viewer, user.uuid);
            b.append("<a id='follow' href='#' onclick='follow(event)' data-uuid='").append(user.uuid)
                    .append("' data-flag='").append(flag).append("'>").append(flag == 0 ? "关注" : "已关注").append("</a>\n");
            b.append("<script>\nfunction follow(e){e.preventDefault();var el=e.target;var on=el.getAttribute('data-flag')=='0';"
                    + "fetch(on?'/relation/follow':'/relation/cancleFollow',{method:'POST',credentials:'include',"
                    + "headers:{'Content-Type':'application/x-www-form-urlencoded'},"
                    + "body:'data='+encodeURIComponent(JSON.stringify({targetUuid:+el.getAttribute('data-uuid')}))})"
                    + ".then(function(r){return r.json();}).then(function(r){if(r.code==401){JsBridge.call('login',{});return;}"
                    + "el.setAttribute('data-flag',r.data.relationFlag);el.textContent=r.data.relationFlag?'已关注':'关注';"
                    + "JsBridge.call('change_follow_status',{uuid:+el.getAttribute('data-uuid'),relationFlag:r.data.relationFlag});});}\n"
                    + "</script>\n");
        }
        b.append("<ul id='articles'>\n");
        List<ServerStore.Article> list = new ArrayList<>();
        for (ServerStore.Article a : store.articles.values()) {
            if (a.uuid == user.uuid) {
                list.add(a);
            }
        }
        ServerStore.sortArticles(list, 0);
        for (ServerStore.Article a : list) {
            ObjectNode param = MAPPER.createObjectNode();
            param.put("jumpType", "detail");
            param.put("articleId", a.articleId);
            param.put("articleType", a.type);
            b.append("<li>").append(button("open_url", param.toString(), esc(a.title))).append("</li>\n");
        }
        b.append("</ul>\n");
        return tail(b);
    }

    private String settings(long viewer) {
        StringBuilder b = head("设置");
        b.append(button("back_to_native", "{}", "返回"));
        b.append("<p>缓存 <span id='cache_size'></span></p>\n");
        b.append("<script>\nfunction showCache(p){document.getElementById('cache_size').textContent=p.cache_size;}\n"
                + "function pageReady(){JsBridge.call('get_cache',{},showCache);}\n</script>\n");
        b.append("<a href='#' data-method='clear_store' data-param='{}' data-callback='showCache'>清除缓存</a>\n");
        b.append(button("go_update", "{}", "检查更新"));
        b.append(button("push_status", "{\"pushStatus\":true}", "消息推送"));
        b.append(button("go_userXy", "{}", "用户协议"));
        b.append(button("go_privateXy", "{}", "隐私政策"));
        if (viewer != 0) {
            b.append(button("login_out", "{}", "退出登录"));
        }
        return tail(b);
    }

    private String text(String title, String body) {
        StringBuilder b = head(title);
        b.append(button("back_to_native", "{}", "返回"));
        b.append("<h1>").append(title).append("</h1>\n<p>").append(body).append("</p>\n");
        return tail(b);
    }

    private static StringBuilder head(String title) {
        return new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset='utf-8'>"
                + "<meta name='viewport' content='width=device-width'><title>").append(title)
                .append("</title></head><body>\n").append(SCRIPT);
    }

    private static String tail(StringBuilder b) {
        return b.append("</body></html>\n").toString();
    }

    private static String button(String method, String paramJson, String label) {
        return "<a href='#' data-method='" + method + "' data-param='" + esc(paramJson) + "'>" + label + "</a>\n";
    }

    private static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("'", "&#39;").replace("\"", "&quot;");
    }
}
