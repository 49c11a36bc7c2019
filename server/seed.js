// Seeds the rows and files the app reads, by REST with the master key. Safe to re-run:
// a row found by its key fields is updated, otherwise created; files are rewritten under fixed names.
// Effect feeds (AppXML refCode, handed to the Server*Activity as the "refCode" extra):
//   601 bokeh, 602 borders (frames), 603 lighting, 604 templates.
// Feed items are saved by the app as <name>.png, so each name is file-safe and unique in its feed.
const zlib = require('zlib');

const SERVER = 'http://127.0.0.1:1337/parse';
const FILES = SERVER + '/files/faceblemish/'; // where uploaded files are served
const STORE = 'https://play.google.com/store/apps/details?id=';
const HEAD = { 'X-Parse-Application-Id': 'faceblemish', 'X-Parse-Master-Key': 'faceblemishMasterKey' };

// A tiny RGBA PNG writer: paint(x, y, size) gives [r, g, b, a].
const CRC = Array.from({ length: 256 }, (_, n) => {
  for (let k = 0; k < 8; k++) n = n & 1 ? 0xedb88320 ^ (n >>> 1) : n >>> 1;
  return n >>> 0;
});
function crc(buf) {
  let c = ~0;
  for (const b of buf) c = CRC[(c ^ b) & 255] ^ (c >>> 8);
  return ~c >>> 0;
}
function chunk(type, data) {
  const out = Buffer.alloc(data.length + 12);
  out.writeUInt32BE(data.length, 0);
  out.write(type, 4, 'latin1');
  data.copy(out, 8);
  out.writeUInt32BE(crc(out.subarray(4, 8 + data.length)), 8 + data.length);
  return out;
}
function png(size, paint) {
  const raw = Buffer.alloc((size * 4 + 1) * size);
  for (let y = 0; y < size; y++)
    for (let x = 0; x < size; x++) Buffer.from(paint(x, y, size)).copy(raw, y * (size * 4 + 1) + 1 + x * 4);
  const ihdr = Buffer.alloc(13);
  ihdr.writeUInt32BE(size, 0);
  ihdr.writeUInt32BE(size, 4);
  ihdr[8] = 8; // bit depth
  ihdr[9] = 6; // RGBA
  return Buffer.concat([Buffer.from([137, 80, 78, 71, 13, 10, 26, 10]), chunk('IHDR', ihdr),
    chunk('IDAT', zlib.deflateSync(raw)), chunk('IEND', Buffer.alloc(0))]);
}
const CLEAR = [0, 0, 0, 0];
const square = c => () => [...c, 255];
const circle = c => (x, y, s) => Math.hypot(x - s / 2, y - s / 2) < s * 0.4 ? [...c, 255] : CLEAR;
const glow = c => (x, y, s) => [...c, Math.max(0, 255 * (1 - Math.hypot(x - s / 2, y - s / 2) / (s / 2))) | 0];
const border = c => (x, y, s) => Math.min(x, y, s - 1 - x, s - 1 - y) < s / 10 ? [...c, 255] : CLEAR;
const arrow = c => (x, y, s) => x > s * 0.25 && x < s * 0.75 && Math.abs(y - s / 2) < (x - s * 0.25) ? [...c, 255] : CLEAR;

const COLORS = [[230, 25, 75], [60, 180, 75], [255, 225, 25], [0, 130, 200], [245, 130, 48], [145, 30, 180],
  [70, 240, 240], [240, 50, 230], [128, 128, 0], [0, 128, 128], [170, 110, 40], [128, 0, 0]];

async function req(method, path, body, type = 'application/json') {
  const res = await fetch(SERVER + path, { method, headers: { ...HEAD, 'Content-Type': type }, body });
  const json = await res.json();
  if (!res.ok) throw new Error(`${method} ${path}: ${JSON.stringify(json)}`);
  return json;
}
async function upload(name, data) {
  const json = name.endsWith('.json');
  await req('POST', '/files/' + name, json ? JSON.stringify(data) : data, json ? 'application/json' : 'image/png');
  return { __type: 'File', name };
}
async function row(cls, where, fields) {
  const found = await req('GET', `/classes/${cls}?where=${encodeURIComponent(JSON.stringify(where))}`);
  if (found.results.length) await req('PUT', `/classes/${cls}/${found.results[0].objectId}`, JSON.stringify(fields));
  else await req('POST', `/classes/${cls}`, JSON.stringify({ ...where, ...fields }));
}

async function main() {
  // Promoted apps: icons promo1.png .. promo6.png, plus this app's own.
  const apps = COLORS.slice(0, 6).map((c, i) => ({ name: `Promo App ${i + 1}`, icon: `promo${i + 1}.png`, appId: `com.example.promo${i + 1}`, color: c }));
  for (const a of apps) await upload(a.icon, png(96, square(a.color)));
  await upload('self.png', png(96, circle([0, 0, 0])));
  const list = as => as.map(({ name, icon, appId }) => ({ name, icon, appId }));

  await row('AppSettings', { mobileOS: 2, appId: 'com.telrania.faceblemish' }, {
    promoAdsJson: await upload('promoAds.json', { iconUrl: FILES, appUrl: STORE,
      promoAds: list([apps[0], apps[1], { name: 'This App', icon: 'self.png', appId: 'com.telrania.faceblemish' }]) }),
    adChangeTag: '1',
  });
  await row('AppXML', { refCode: 594 }, {
    jsonFile: await upload('promoAds2.json', { iconUrl: FILES, appUrl: STORE, promoAds2: list(apps) }),
    jsonChangeTag: '1',
  });

  // Final screen banners: the sixpack entry and the one without packageId are left out by the app.
  for (let i = 1; i <= 5; i++) await upload(`banner${i}.png`, png(128, square(COLORS[i + 5])));
  const pkg = (i, packageId, promoApp) => ({ ...(packageId && { packageId }), packageName: `Package ${i}`,
    packageDesc: `Description of package ${i}`, cta: 'Install', icon: `promo${i}.png`, imageNew: `banner${i}.png`,
    promoApp, refCode: String(i), version: '1', framesType: '0' });
  await row('AppXML', { refCode: 539 }, {
    jsonFile: await upload('promoPackages.json', { imageUrl: FILES, changeTag: '1', promoPackages: { packages: [
      pkg(1, 'com.example.promo1', '1'), pkg(2, 'com.example.promo2', '0'), pkg(3, 'com.telrania.sixpack', '1'),
      pkg(4, null, '1'), pkg(5, 'com.example.promo5', '1')] } }),
    jsonChangeTag: '1',
  });

  // Effect feeds: {imageUrl, banner, <key>: [{name, changeTag, image | thumbnail+foreground, productId}]}.
  await upload('back.png', png(64, arrow([255, 255, 255])));
  const feeds = [[601, 'bokeh', circle], [602, 'borders', border], [603, 'lighting', glow], [604, 'templates', null]];
  let n = 0;
  for (const [refCode, key, shape] of feeds) {
    const items = [];
    for (let i = 1; i <= 3; i++) {
      const name = `${key}${i}`, color = COLORS[n++];
      const item = { name, changeTag: '1', productId: name };
      if (shape) {
        item.image = `${name}.png`;
        await upload(item.image, png(256, shape(color)));
      } else {
        item.thumbnail = `${name}_thumb.png`;
        item.foreground = `${name}_fg.png`;
        await upload(item.thumbnail, png(128, square(color)));
        await upload(item.foreground, png(400, border(color)));
      }
      items.push(item);
    }
    await row('AppXML', { refCode }, {
      jsonFile: await upload(`${key}.json`, { imageUrl: FILES, banner: 'back.png', [key]: items }),
      jsonChangeTag: '1',
    });
  }
  console.log('seeded');
}

main().catch(e => { console.error(e); process.exit(1); });
