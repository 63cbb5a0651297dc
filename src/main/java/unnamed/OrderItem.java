package unnamed;

/**
 * An order line with a name and a quantity. resultCode is package-private and also exposed
 * through its getter.
 */
public class OrderItem extends BaseModel {
    ResultCode resultCode;

    private String name;

    private int quantity;

    private String msisdnB;

    public String getMsisdnB() {
        return msisdnB;
    }

    public void setMsisdnB(String msisdnB) {
        this.msisdnB = msisdnB;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setResultCode(ResultCode resultCode) {
        this.resultCode = resultCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }
}
