// Stand-in for Vault's net.milkbowl.vault.economy.EconomyResponse: the outcome of a transaction.
package net.milkbowl.vault.economy;

public class EconomyResponse {
    /**
     * Vault's ResponseType also has NOT_IMPLEMENTED, and its EconomyResponse offers
     * transactionSuccess(); this stub has neither.
     */
    public enum ResponseType {
        SUCCESS, FAILURE
    }

    public final double amount;
    public final double balance;
    public final ResponseType type;
    public final String errorMessage;

    public EconomyResponse(double amount, double balance, ResponseType type, String errorMessage) {
        this.amount = amount;
        this.balance = balance;
        this.type = type;
        this.errorMessage = errorMessage;
    }
}
