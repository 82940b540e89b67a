package life.cykul.com.lifeCykul.createChallenge;

/** Continue assigning QR codes to the floors already assigned (stored data): the QR code assignment screen. */
public class AssignQRCodeActivity3 extends AssignQRCodeActivity2 {
}
