package billing;

/** Test-only switch: the payment-service stand-in answers paid while it is on. */
public final class PaidBilling {
    private PaidBilling() {
    }

    public static void set(boolean paid) {
        Billing.paid = paid;
    }
}
