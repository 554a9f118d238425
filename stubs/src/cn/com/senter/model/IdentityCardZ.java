/*
 * Stand-in for the Senter ID-card reader SDK's card record (device SDK, not served): the fields the
 * app reads from a card.
 */
package cn.com.senter.model;

public class IdentityCardZ {
    public String name;
    public String cardNo;
}
