package com.solnebex.kapchatsdk;

/**
 * The chat login that the ticket-init call answers (decrypted JSON): the customer's XMPP account,
 * the support agent to chat with (supportId, a local part), the attachment store's bucket and keys,
 * and the resource prefix and lead id the SDK's messages carry.
 */
public class KapchatLoginResponse {
    public String userName;
    public String password;
    public String contactName;
    public String supportId;
    public String bucketName;
    public String uploadSecretKey;
    public String uploadAccessKey;
    public String resourcePrefix;
    public String leadId;
}
