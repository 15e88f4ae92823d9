// Part of the stand-in for the app's web service: a registered company and its profile.
package stubserver;

import java.util.ArrayList;
import java.util.List;

public final class Company {
    public int id, typeId, stateId, cityId, marketId, agentTypeId, subscriptionPlanId = 1;
    public String name = "", ownerName = "", address = "", others = "", fromRange = "", toRange = "", noOfEmployee = "", imagePath = "";
    public boolean businessConnect = true, portfolioConnect = true, allowSms = true;
    /** Enum ids picked in the profile: deals in, packaging, customer types, and the agents' company ids. */
    public List<Integer> deals = new ArrayList<>(), packaging = new ArrayList<>(), customerTypes = new ArrayList<>(), agentAadtiya = new ArrayList<>();
    /** Preferences: company types that may see the portfolio, notification types wanted. */
    public List<Integer> portfolioTypes = new ArrayList<>(), notificationTypes = new ArrayList<>();
}
