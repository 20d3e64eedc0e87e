/*
 * The page side of the app's web bridge (webview/base/BaseWebViewClient). The app injects this file
 * when a page finishes loading and then calls JsBridge._init({version}).
 *
 * Page to app: JsBridge.call(method, param, callback) queues
 *   {__msg_type: "call", __callback_id, func: "client_method_execute", params: {method, param}}
 * and navigates to migamecenter://dispatch_message/; the app answers with
 * javascript:JsBridge._fetchQueue(), which hands the whole queue over as
 * migamecenter://private/setresult/SCENE_FETCHQUEUE&<base64 of the JSON array>.
 * App to page: JsBridge._handleMessageFromClient('<base64 JSON>') with a callback
 * {__msg_type: "callback", __callback_id, __params} or an event {__msg_type: "event", __event_id}.
 * A page that defines window.onJsBridgeReady is told when the bridge is up.
 */
(function () {
    if (window.JsBridge && window.JsBridge.version) {
        return;
    }
    var DISPATCH_URL = 'migamecenter://dispatch_message/';
    var QUEUE_URL = 'migamecenter://private/setresult/SCENE_FETCHQUEUE&';
    var queue = [];
    var callbacks = {};
    var handlers = {};
    var seq = 0;
    var frame = null;

    function encode(text) {
        return btoa(unescape(encodeURIComponent(text)));
    }

    function decode(data) {
        return decodeURIComponent(escape(atob(data)));
    }

    function navigate(url) {
        if (!frame) {
            frame = document.createElement('iframe');
            frame.style.display = 'none';
            document.documentElement.appendChild(frame);
        }
        frame.src = url;
    }

    function fire(eventId, params) {
        var list = handlers[eventId] || [];
        for (var i = 0; i < list.length; i++) {
            list[i](params || {});
        }
    }

    window.JsBridge = {
        version: null,

        call: function (method, param, callback) {
            var id = 'cb_' + (++seq) + '_' + new Date().getTime();
            if (typeof callback === 'function') {
                callbacks[id] = callback;
            }
            queue.push({
                __msg_type: 'call',
                __callback_id: id,
                func: 'client_method_execute',
                params: {method: method, param: param || {}}
            });
            navigate(DISPATCH_URL);
        },

        on: function (eventId, handler) {
            (handlers[eventId] = handlers[eventId] || []).push(handler);
        },

        _init: function (config) {
            if (this.version) {
                return;
            }
            this.version = (config && config.version) || '0';
            if (typeof window.onJsBridgeReady === 'function') {
                window.onJsBridgeReady(this);
            }
        },

        _fetchQueue: function () {
            var messages = JSON.stringify(queue);
            queue = [];
            navigate(QUEUE_URL + encode(messages));
        },

        _handleMessageFromClient: function (data) {
            var message = JSON.parse(decode(data));
            if (message.__msg_type === 'callback') {
                var callback = callbacks[message.__callback_id];
                delete callbacks[message.__callback_id];
                if (callback) {
                    callback(message.__params || {});
                }
            } else if (message.__msg_type === 'event') {
                fire(message.__event_id, message.__params);
            }
        }
    };
})();
