// JS bridge for the pages shown in WebViewActivity. WebViewBusiness injects this file, then sets
// window.__JSBridgeGetSystemDefaultInfo.getStore to the page's store data and calls
// window.setJSBridge.init(), which builds window.JSBridge over the native object window._JSBridge.
(function () {
    // getStore(data) is replaced by its own result: the store handed over by the opening page
    window.__JSBridgeGetSystemDefaultInfo = {
        getStore: function (data) {
            return data;
        }
    };

    var methods = ['setTitle', 'getSystemInfo', 'getUserInfo', 'push', 'pop',
        'pushHeaderLeftBtn', 'pushHeaderRightBtn', 'clearHeaderLeftBtn', 'clearHeaderRightBtn',
        'imageCollectionShow', 'showLoading', 'dismissLoading',
        'persistence_save', 'persistence_get', 'persistence_delete',
        'cache_save', 'cache_get', 'cache_delete', 'storeEvent',
        'changeHeaderColor', 'setRightHeaderBadge', 'pushNative', 'showToast',
        'addHeaderSearchView', 'removeHeaderSearchView', 'log'];

    // Objects go to native as JSON text; native answers in JSON text are parsed back
    function call(name, params) {
        var arg = (params !== null && typeof params === 'object') ? JSON.stringify(params) : params;
        var result = window._JSBridge[name](arg);
        if (typeof result !== 'string') {
            return result;
        }
        try {
            return JSON.parse(result);
        } catch (e) {
            return result;
        }
    }

    window.setJSBridge = {
        init: function () {
            var bridge = window.JSBridge || {};
            methods.forEach(function (name) {
                bridge[name] = function (params) {
                    return call(name, params);
                };
            });
            bridge.utils = bridge.utils || {};
            // Native raises page events with createEvent(name, bubbles, cancelable, detail)().
            // The call answers false when a listener called preventDefault (e.g. refusing pageBack).
            bridge.utils.createEvent = function (name, bubbles, cancelable, detail) {
                return function () {
                    var event = document.createEvent('CustomEvent');
                    event.initCustomEvent(name, !!bubbles, !!cancelable, detail);
                    return window.dispatchEvent(event);
                };
            };
            window.JSBridge = bridge;
        }
    };
})();
