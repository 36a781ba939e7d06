package adapters;

/** A lease document of the tenant: its label and the link that opens it. */
public class LeaseModel {

    private final String leaseLabel;
    private final String leaseLink;

    public LeaseModel(String leaseLabel, String leaseLink) {
        this.leaseLabel = leaseLabel;
        this.leaseLink = leaseLink;
    }

    public String getLeaseLabel() {
        return leaseLabel;
    }

    public String getLeaseLink() {
        return leaseLink;
    }
}
