package com.amazon.device.iap.model;

/**
 * Stand-in for Amazon's in-app purchasing SDK (see PurchasingService): the answer to getUserData.
 */
public final class UserDataResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED }

    private final RequestId requestId;
    private final RequestStatus requestStatus;

    public UserDataResponse(RequestId requestId, RequestStatus requestStatus) {
        this.requestId = requestId;
        this.requestStatus = requestStatus;
    }

    public RequestId getRequestId() {
        return requestId;
    }

    public RequestStatus getRequestStatus() {
        return requestStatus;
    }
}
