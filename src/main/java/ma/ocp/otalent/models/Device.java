package ma.ocp.otalent.models;

/**
 * Device registered for push notifications, with its messaging token.
 */
public class Device {
    private String os;
    private String brand;
    private String model;
    private String version;
    private String token;

    public Device(String os, String brand, String model, String version, String token) {
        this.os = os;
        this.brand = brand;
        this.model = model;
        this.version = version;
        this.token = token;
    }
}
