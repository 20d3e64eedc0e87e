// Stand-in for the MiLink SDK (in-house Xiaomi, not served): messages posted on its event bus.
package com.mi.milink.sdk.event;

public class EventMessages {
    public static class ClientRequest {
        public enum RequestType {
            ClientRequestCheckConnection, ClientRequestLogin, ClientRequestLogoff
        }

        public final RequestType type;

        public ClientRequest(RequestType type) {
            this.type = type;
        }
    }
}
