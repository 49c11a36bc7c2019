// The app's Parse backend: Parse Server on the local PostgreSQL, files kept in server/files.
const express = require('express');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

process.chdir(__dirname); // FSFilesAdapter writes under ./files

async function main() {
  const api = new ParseServer({
    databaseURI: 'postgres://faceblemish:faceblemish@127.0.0.1:5432/faceblemish',
    appId: 'faceblemish',
    masterKey: 'faceblemishMasterKey',
    serverURL: 'http://127.0.0.1:1337/parse',
    filesAdapter: new FSFilesAdapter(),
    preserveFileName: true,
  });
  await api.start();
  const app = express();
  app.use('/parse', api.app);
  app.listen(1337, '127.0.0.1', () => console.log('Parse server on http://127.0.0.1:1337/parse'));
}

main().catch(e => { console.error(e); process.exit(1); });
